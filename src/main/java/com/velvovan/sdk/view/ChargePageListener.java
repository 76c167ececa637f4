/*
 * Follows the charge pager. On page selection it sets the soft-input mode with the same position
 * rule as row taps. While scrolling it moves the slider, and on any scroll-state change it hides
 * the keyboard.
 */
package com.velvovan.sdk.view;

import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.velvovan.sdk.pager.OnPageChangeListener;
import com.velvovan.sdk.util.Logger;

class ChargePageListener implements OnPageChangeListener {
	final ChargePage page;

	ChargePageListener(ChargePage page) {
		this.page = page;
	}

	@Override
	public void onPageSelected(int position) {
		if (!page.portrait) {
			if (position == 5 || position == 0) {
				page.activity
						.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			}
		} else {
			page.activity
					.getWindow()
					.setSoftInputMode(
							position == 5 ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
									: WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		Logger.msg("position:" + position + "  positionoffset:" + positionOffset
				+ "  positionoffsetPixels:" + positionOffsetPixels);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) page.sliderView.getLayoutParams();
		// The top margin is the slider height times the page position, plus the layout height
		// scaled by the offset. For example, height 100, position 2 and offset 0.5 give 250.
		params.topMargin = (int) (page.sliderView.getHeight() * position + params.height * positionOffset);
		page.sliderView.setLayoutParams(params);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Runs on every state change, including the start of a drag, so the keyboard closes as
		// soon as paging begins.
		page.inputMethodManager.hideSoftInputFromWindow(page.rootView
				.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

}
