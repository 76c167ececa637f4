/*
 * Feeds a list of fragments to the pager in list order, logging each lookup; the count and each
 * page come straight from the list.
 */
package com.velvovan.sdk.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velvovan.sdk.util.Logger;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
	
	/**
	 * Raw list that must hold only Fragment objects, since getItem casts each entry; it is kept by
	 * reference, so later edits to the caller's list change the pages.
	 */
	private List fragments;  

	public FragmentListAdapter(FragmentManager fm, List fragments) { 
		super(fm);
		this.fragments=fragments;	
	}
	
	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		Logger.msg("-------------"+position);
		return (Fragment) fragments.get(position); 
	}
	
	@Override
	public int getItemPosition(Object object){
		Logger.msg("--------2222-----"+object);
		return super.getItemPosition(object);
	}


}
