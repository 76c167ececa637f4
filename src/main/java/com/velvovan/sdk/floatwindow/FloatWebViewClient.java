/*
 * Keeps link navigation inside the floating web view: each requested URL is loaded into the same
 * WebView, and true tells WebView the load was handled.
 */
package com.velvovan.sdk.floatwindow;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class FloatWebViewClient extends WebViewClient {
	
	final FloatWebActivity hostActivity;
	
	FloatWebViewClient(FloatWebActivity activity) {
		hostActivity=activity;
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		 view.loadUrl(url);
		return true;
	}
}
