/*
 * Shows orders in three swipeable lists, one per order type, each list a ViewPager page with its
 * own footer. Selecting a page, by swipe or by tab tap, calls loadTab. loadTab recolors the tabs
 * and then, unless a query is running or that type is already current, resets paging and starts
 * OrderQueryTask through fetchOrders. The orders and currentType fields are read by
 * OrderListAdapter.
 */
package com.velvovan.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovan.sdk.domain.ChannelData;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单记录：成功、失败、待支付三个标签页，每页8条分页加载
 */
public class OrderFragment extends Fragment implements View.OnClickListener {
	public static final String TAB_SUCCESS = "1";
	public static final String TAB_FAILED = "2";
	public static final String TAB_PENDING = "3";
	/**
	 * Page index maps to the type string sent to the query: page 0 queries "1" and page 2 queries
	 * "3".
	 */
	private static final String[] TABS = { TAB_SUCCESS, TAB_FAILED, TAB_PENDING };

	Context context;
	int visibleCount;
	int lastVisibleIndex;
	int pageIndex = 1;
	boolean endReached;
	boolean loading;
	List<ChannelData> orders;
	/**
	 * Empty at first, so it matches no tab and the first loadTab(0) always queries.
	 */
	String currentType = "";
	View emptyView;
	TextView statusView;
	OrderListAdapter successAdapter, failedAdapter, pendingAdapter;
	View successFooter, failedFooter, pendingFooter;

	private ViewPager viewPager;
	private View backView;
	private final TextView[] tabViews = new TextView[3];
	private final MyNoFocusListView[] listViews = new MyNoFocusListView[3];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity().getApplicationContext();
		View root = inflater.inflate(MResource.getIdByName(context, "layout", "ttw_order_account"), container, false);
		emptyView = root.findViewById(MResource.getIdByName(context, "id", "ll_null"));
		statusView = (TextView) root.findViewById(MResource.getIdByName(context, "id", "tv_tip"));
		backView = root.findViewById(MResource.getIdByName(context, "id", "tv_back"));
		backView.setOnClickListener(this);
		String[] tabNames = { "tv_success", "tv_fail", "tv_wait" };
		successFooter = newFooter();
		failedFooter = newFooter();
		pendingFooter = newFooter();
		View[] footers = { successFooter, failedFooter, pendingFooter };
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < 3; i++) {
			tabViews[i] = (TextView) root.findViewById(MResource.getIdByName(context, "id", tabNames[i]));
			tabViews[i].setOnClickListener(this);
			listViews[i] = new MyNoFocusListView(getActivity());
			// Each footer is added as the list is created, before any adapter is attached, which
			// ListView requires on older Android versions.
			listViews[i].addFooterView(footers[i]);
			pages.add(listViews[i]);
		}
		viewPager = (ViewPager) root.findViewById(MResource.getIdByName(context, "id", "viewPager"));
		viewPager.setAdapter(new OrderPagerAdapter(this, pages));
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				loadTab(position);
			}
		});
		// Called directly because ViewPager does not report the initial page 0 as selected.
		loadTab(0);
		return root;
	}

	private View newFooter() {
		TextView footer = new TextView(getActivity());
		footer.setText("上拉加载更多");
		footer.setPadding(0, 20, 0, 20);
		footer.setGravity(Gravity.CENTER);
		return footer;
	}

	/**
	 * 切换到另一个标签页时从第一页重新查询
	 */
	private void loadTab(final int index) {
		for (int i = 0; i < 3; i++) {
			tabViews[i].setTextColor(i == index ? Color.parseColor("#FF8800") : Color.parseColor("#666666"));
		}
		// Example: page 0 is still loading when the user swipes to page 1. The colors change at
		// once, and every 100 ms this rechecks. Once loading is false it queries type "2" from
		// page 1, but the retries stop if the user has moved to another page.
		if (loading) {
			// 上一页还在加载：加载完后再查询仍选中的标签页
			viewPager.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (viewPager.getCurrentItem() == index) {
						loadTab(index);
					}
				}
			}, 100);
			return;
		}
		if (TABS[index].equals(currentType)) {
			return;
		}
		pageIndex = 1;
		endReached = false;
		fetchOrders(TABS[index], listViews[index], index == 0 ? successFooter : index == 1 ? failedFooter : pendingFooter);
	}

	void fetchOrders(String orderType, MyNoFocusListView listView, View footer) {
		// Set before the task starts, so any page change during the query takes the retry path in
		// loadTab.
		loading = true;
		LoadingDialog.show(getActivity(), "正在加载...");
		new OrderQueryTask(this, orderType, listView).execute(new String[] { orderType });
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			getFragmentManager().popBackStack();
			return;
		}
		for (int i = 0; i < 3; i++) {
			if (v == tabViews[i]) {
				// setCurrentItem fires onPageSelected, which loads the tab; tapping the tab
				// already shown does nothing.
				viewPager.setCurrentItem(i);
			}
		}
	}
}
