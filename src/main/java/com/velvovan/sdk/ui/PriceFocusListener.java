/*
 * When the price field loses focus, its text is replaced with the fragment's money, which shows
 * the amount that will actually be ordered.
 */
package com.velvovan.sdk.ui;

import android.view.View;

/**
 * 金额离开焦点时显示实际下单的金额
 */
class PriceFocusListener implements View.OnFocusChangeListener {
	final PayFragment fragment;

	PriceFocusListener(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			fragment.priceView.setText(fragment.money + "");
		}
	}
}
