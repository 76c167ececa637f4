package com.velvovan.sdk.pager;

import android.database.DataSetObserver;

/**
 * Forwards adapter data notifications to its pager: a change and an invalidation both call
 * dataSetChanged, so the pager handles them the same way.
 */
class PagerDataObserver extends DataSetObserver {
	final VerticalViewPager pager;  
	
	PagerDataObserver(VerticalViewPager pager) {
		this.pager=pager;
		
	}
	
	@Override
	public void onChanged() {
		pager.dataSetChanged();
	}
	
	@Override
	public void onInvalidated() {
		pager.dataSetChanged();
	}
}
