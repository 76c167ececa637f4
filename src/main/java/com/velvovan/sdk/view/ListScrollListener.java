/*
 * Pages an order list: each scroll records the visible rows on the shared fragment, and when
 * scrolling stops with the footer row last in view it fetches the next page, or shows a toast once
 * the end has been reached.
 */
package com.velvovan.sdk.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Toast;

class ListScrollListener implements OnScrollListener {
	private OrderListAdapter adapter;
	private MyNoFocusListView listView;
	private View footer;
	final OrderFragment fragment;

	private String orderType;

	public ListScrollListener(OrderFragment fragment, String orderType,
			MyNoFocusListView listView, View footer, OrderListAdapter adapter) {
		this.fragment = fragment;
		this.orderType = orderType;
		this.listView = listView;
		this.footer = footer;
		this.adapter = adapter;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		fragment.visibleCount = visibleItemCount;
		// The last row on screen can be the footer; e.g. first 4 and count 5 give index 8.
		fragment.lastVisibleIndex = firstVisibleItem + fragment.visibleCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		int itemsLastIndex = adapter.getCount() - 1;// 数据集最后一项的索引
		int lastIndex = itemsLastIndex + 1;// 加上底部的loadMoreView项
		// Example: 8 adapter items give lastIndex 8, which is the footer's position, so only a
		// list scrolled fully to the bottom triggers this.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& fragment.lastVisibleIndex == lastIndex) {
			// The loading flag stops a second fetch from starting while one is still in flight.
			if (!fragment.endReached && !fragment.loading) {
				fragment.fetchOrders(orderType, listView, footer);
			} else if (fragment.endReached) {
				// 如果已经到底，那么就提示用户到底了
				Toast.makeText(fragment.context, "获取不到更多订单信息了！", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
