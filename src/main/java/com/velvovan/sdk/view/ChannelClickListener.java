/*
 * Handles a tap on a payment-method row. It sets the window's soft-input mode for that row, then
 * shows the charge pager page whose index is the row id.
 */
package com.velvovan.sdk.view;

import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

class ChannelClickListener implements AdapterView.OnItemClickListener {
	final ChargePage page;

	ChannelClickListener(ChargePage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Negative ids are ignored. PayMethodAdapter returns the row position as the id, so any
		// row it backs gives an id of 0 or more.
		if (id < 0) {
			return;
		}
		int index = (int) id;

		// In landscape the mode changes only for index 0 or 5, to adjust-nothing. In portrait,
		// index 5 gets adjust-nothing and any other index gets resize, so index 2 resizes.
		if (!page.portrait) {
			if (index == 5 || index == 0) {
				page.activity
						.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			}
		} else {
			page.activity
					.getWindow()
					.setSoftInputMode(
							index == 5 ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
									: WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
		page.contentPager.setCurrentItem(index);
	}
}
