/*
 * Keeps PayFragment.money in step with the price field as the user types.
 */
package com.velvovan.sdk.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 金额改变时更新下单金额，不是数字时保持原金额
 */
class PriceTextWatcher implements TextWatcher {
	final PayFragment fragment;

	PriceTextWatcher(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			// "12.5" sets 12.5. Empty text or "abc" throws, the exception is only logged, and
			// money keeps its last value.
			fragment.money = Double.parseDouble(s.toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
