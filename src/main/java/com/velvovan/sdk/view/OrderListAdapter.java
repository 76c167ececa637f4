/*
 * Feeds one order list from a private copy of the fragment's current orders. The copy is taken at
 * construction and again on each notifyDataSetChanged, so callers update fragment.orders first and
 * then notify. A single status label, derived from the fragment's currentType at copy time, is
 * shown on every row. Row views are recycled through a view holder kept in each view's tag.
 */
package com.velvovan.sdk.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvovan.sdk.domain.ChannelData;
import com.velvovan.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个订单标签页的列表：每次刷新时复制当前查询到的订单
 */
class OrderListAdapter extends BaseAdapter {
	final OrderFragment fragment;
	/**
	 * The list keeps showing this copy until the next notify, even if fragment.orders changes
	 * meanwhile.
	 */
	private final List<ChannelData> rows = new ArrayList<ChannelData>();
	private String state;

	OrderListAdapter(OrderFragment fragment) {
		this.fragment = fragment;
		copyOrders();
	}

	private void copyOrders() {
		rows.clear();
		rows.addAll(fragment.orders);
		// "1" gives 成功 and "2" gives 失败; any other type, including the initial empty one, gives
		// 待支付.
		state = OrderFragment.TAB_SUCCESS.equals(fragment.currentType) ? "成功"
				: OrderFragment.TAB_FAILED.equals(fragment.currentType) ? "失败" : "待支付";
	}

	@Override
	public void notifyDataSetChanged() {
		// The copy must come before super, because super makes the list read getCount and getView
		// again.
		copyOrders();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(),
					MResource.getIdByName(fragment.context, "layout", "ttw_order_item"), null);
			holder = new OrderItemViewHolder(this);
			holder.idText = (TextView) convertView.findViewById(MResource.getIdByName(fragment.context, "id", "tv_order"));
			holder.nameText = (TextView) convertView.findViewById(MResource.getIdByName(fragment.context, "id", "tv_title"));
			holder.timeText = (TextView) convertView.findViewById(MResource.getIdByName(fragment.context, "id", "tv_date"));
			holder.priceText = (TextView) convertView.findViewById(MResource.getIdByName(fragment.context, "id", "tv_price"));
			holder.statusText = (TextView) convertView.findViewById(MResource.getIdByName(fragment.context, "id", "tv_text"));
			convertView.setTag(holder);
		} else {
			holder = (OrderItemViewHolder) convertView.getTag();
		}
		ChannelData order = rows.get(position);
		holder.idText.setText(order.channelId);
		holder.nameText.setText(order.channelMsg);
		holder.timeText.setText(order.channelDes);
		holder.priceText.setText(order.channelExt);
		holder.statusText.setText(state);
		return convertView;
	}
}
