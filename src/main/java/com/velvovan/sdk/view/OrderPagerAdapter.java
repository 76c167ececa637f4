/*
 * Supplies a ViewPager with pages taken from a fixed list of prebuilt views, using each view as
 * its own page key and removing it again in destroyItem.
 */
package com.velvovan.sdk.view;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class OrderPagerAdapter extends PagerAdapter {

	final OrderFragment fragment;
	public List<View> views;

	public OrderPagerAdapter(OrderFragment fragment, List<View> list) {
		this.fragment = fragment;
		views = list;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		// The page count is fixed at three, so views must hold at least three entries for
		// positions 0 to 2.
		return 3;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// 如果View已有父布局，先将其移除再添加
		try {
			// A View can have only one parent, and adding one still attached elsewhere throws, so
			// it is detached first.
			if (views.get(position).getParent() == null) {
				((ViewPager) container).addView(views.get(position), 0);
			} else {
				((ViewGroup) views.get(position).getParent())
						.removeView(views.get(position));
				((ViewPager) container).addView(views.get(position), 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity match works because instantiateItem returns the page view itself.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
