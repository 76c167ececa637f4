/*
 * Handles taps in the payment screen's menu popup. The popup is dismissed first. Row 0 stacks an
 * OrderFragment over the content view with a back stack entry. Every other row opens a WebDialog
 * on the payment description page, titled with that row's text.
 */
package com.velvovan.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.velvovan.sdk.util.ApiUrls;
import com.velvovan.sdk.view.OrderFragment;
import com.velvovan.sdk.view.WebDialog;

/**
 * 支付页菜单：订单记录、支付说明
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final ChargeActivity activity;

	MenuItemClickListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.menuPopup.dismiss();
		if (position == 0) {
			activity.getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new OrderFragment()).addToBackStack(null).commit();
		} else {
			new WebDialog(activity, (String) activity.menuItems.get(position), ApiUrls.PAY_DESCRIPTION_URL).show();
		}
	}
}
