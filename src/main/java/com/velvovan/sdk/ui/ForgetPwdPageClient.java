/*
 * Shows a shared loading dialog while a page in the password-reset web view starts loading, and
 * dismisses it when the page finishes.
 */
package com.velvovan.sdk.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvovan.sdk.util.LoadingDialog;

class ForgetPwdPageClient extends WebViewClient {
	final ForgetPwdWebActivity activity;
	ForgetPwdPageClient(ForgetPwdWebActivity activity){
		this.activity = activity;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		try {
			// Errors from dismissing are printed and swallowed so they do not escape the web view
			// callback.
			LoadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Checking first keeps a second page start from opening another dialog over one already
		// shown.
		if (!LoadingDialog.isShowing()) {
			LoadingDialog.show(activity,"正在加载...");
		}
	}
}
