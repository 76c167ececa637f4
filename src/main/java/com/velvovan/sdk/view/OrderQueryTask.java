/*
 * Loads one page of orders for a tab in the background, then refreshes that tab on the UI thread.
 * doInBackground passes the order type to loadOrders, which queries the server, appends the parsed
 * entries to the fragment's shared order list and advances its page index. onPostExecute hands the
 * response to applyResult, which toggles the empty view, the status text and the adapter. The
 * fragment's loading flag is set at the start of loadOrders and cleared at the end of applyResult,
 * so it spans the whole request.
 */
package com.velvovan.sdk.view;

import android.os.AsyncTask;
import android.view.View;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.ChannelData;
import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.Logger;
import com.velvovan.sdk.util.ServerApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderQueryTask extends AsyncTask {

	final OrderFragment fragment;
	final String orderType;
	final MyNoFocusListView listView;

	OrderQueryTask(OrderFragment fragment, String orderType,
			MyNoFocusListView listView) {
		this.fragment = fragment;
		this.orderType = orderType;
		this.listView = listView;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected ServerResponse loadOrders(String... params) {
		try {
			fragment.loading = true;
			String json = ServerApi.getInstance(fragment.context).queryOrders(
					SDKAppService.clientKey, params[0],
					SDKAppService.loginParams.account, fragment.pageIndex);
			ServerResponse response = new ServerResponse();
			JSONObject jo = new JSONObject(json);
			try {
				// 先把基本的属性设置好
				response.code = jo.isNull("code") ? 0 : jo.getInt("code");
				response.msg = jo.isNull("msg") ? "" : jo.getString("msg");
				String dataText = jo.isNull("data") ? "" : jo.getString("data");
				// Switching to a different tab discards the previous tab's rows, so pages of two
				// types never mix in one list.
				if (fragment.orders == null) {
					fragment.orders = new ArrayList<ChannelData>();
				} else if (!fragment.currentType.equals(orderType)) {
					fragment.orders.clear();
				}
				if (!"".equals(dataText)) {
					JSONArray array = new JSONArray(dataText);
					// A page with fewer than 8 entries is taken as the last one; e.g. 5 entries
					// set endReached, while 8 leave paging open.
					if (array.length() < 8) {
						fragment.endReached = true;
					}
					for (int i = 0; i < array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						ChannelData data = new ChannelData();
						data.channelMsg = item.getString("b");// msg
						data.channelExt = item.getString("d");// ext
						data.channelId = item.getString("z");// id
						data.channelDes = item.getString("c");
						fragment.orders.add(data);
					}
				} else {
					fragment.endReached = true;
				}
				Logger.msg("查询到orders的个\ufffd?:" + fragment.orders.size());
			} catch (JSONException e) {
				// A malformed field replaces the list with an empty one, and the page index below
				// still advances.
				fragment.orders = new ArrayList<ChannelData>();
				e.printStackTrace();// 转换失败
			}
			fragment.pageIndex++;
			return response;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	protected void applyResult(ServerResponse result) {
		fragment.currentType = orderType;
		try {
			LoadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
		if (result != null && result.msg != null && !"".equals(result.msg)) {
		}
		// Only a response code of 1 updates visibility, status and adapters; otherwise just the
		// loading flag is reset.
		if (result != null && result.code == 1) {
			if (fragment.orders.size() == 0) {
				fragment.emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				fragment.emptyView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			String status = fragment.endReached ? "数据加载完成" : "数据加载中!";
			fragment.statusView.setText(status);
			// Each tab's adapter and scroll listener are created on its first load with code 1;
			// later pages only notify the existing adapter.
			if (OrderFragment.TAB_SUCCESS.equals(orderType)) {
				if (fragment.successAdapter != null) {
					fragment.successAdapter.notifyDataSetChanged();
				} else {
					fragment.successAdapter = new OrderListAdapter(fragment);
					listView.setAdapter(fragment.successAdapter);
					listView.setOnScrollListener(new ListScrollListener(
							fragment, orderType, listView, fragment.successFooter,
							fragment.successAdapter));
				}
			} else if (OrderFragment.TAB_FAILED.equals(orderType)) {
				if (fragment.failedAdapter != null) {
					fragment.failedAdapter.notifyDataSetChanged();
				} else {
					fragment.failedAdapter = new OrderListAdapter(fragment);
					listView.setAdapter(fragment.failedAdapter);
					listView.setOnScrollListener(new ListScrollListener(
							fragment, orderType, listView, fragment.failedFooter,
							fragment.failedAdapter));
				}
			} else if (OrderFragment.TAB_PENDING.equals(orderType)) {
				if (fragment.pendingAdapter != null) {
					fragment.pendingAdapter.notifyDataSetChanged();
				} else {
					fragment.pendingAdapter = new OrderListAdapter(fragment);
					listView.setAdapter(fragment.pendingAdapter);
					listView.setOnScrollListener(new ListScrollListener(
							fragment, orderType, listView,
							fragment.pendingFooter, fragment.pendingAdapter));
				}
			}
		}
		fragment.loading = false;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return loadOrders((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		applyResult((ServerResponse) result);
	}

}
