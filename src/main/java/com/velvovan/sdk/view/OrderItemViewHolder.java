/*
 * Groups the six text views of one order row with the adapter it was created for.
 */
package com.velvovan.sdk.view;

import android.widget.TextView;

class OrderItemViewHolder {
	TextView idText;
	TextView timeText;
	TextView nameText;
	TextView priceText;
	TextView countText;
	TextView statusText;

	final OrderListAdapter adapter;

	OrderItemViewHolder(OrderListAdapter adapter) {

		this.adapter = adapter;
	}
}
