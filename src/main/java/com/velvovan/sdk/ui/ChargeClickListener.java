/*
 * Click handler for the payment screen header. The back view reports a cancelled payment to
 * ChargeActivity.paymentListener and closes the screen; the in-game icon opens the menu.
 */
package com.velvovan.sdk.ui;

import android.view.View;

import com.velvovan.sdk.domain.PaymentErrorMsg;
import com.velvovan.sdk.util.MResource;

/**
 * 支付页顶部：返回关闭支付页并告知未支付，菜单图标打开菜单
 */
class ChargeClickListener implements View.OnClickListener {
	final ChargeActivity activity;

	ChargeClickListener(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == MResource.getIdByName(activity, "id", "tv_back")) {
			PaymentErrorMsg errorMsg = new PaymentErrorMsg();
			// -2 is sent together with the cancel message. money echoes the intent's amount, or
			// 0.00 when there is none.
			errorMsg.code = -2;
			errorMsg.money = activity.getIntent().getDoubleExtra("money", 0.00);
			errorMsg.msg = "支付失败,取消了支付";
			ChargeActivity.paymentListener.paymentError(errorMsg);
			activity.finish();
		} else if (v.getId() == MResource.getIdByName(activity, "id", "iv_ingame")) {
			activity.showMenu(v);
		}
	}
}
