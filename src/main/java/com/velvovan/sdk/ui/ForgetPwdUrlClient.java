/*
 * Keeps every link followed in the password-reset web view loading inside that same view.
 */
package com.velvovan.sdk.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ForgetPwdUrlClient extends WebViewClient {
	final ForgetPwdWebActivity activity;
	ForgetPwdUrlClient(ForgetPwdWebActivity activity){
		this.activity = activity;
	}
	  @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url){
	         view.loadUrl(url);//收到要跳转的url，则访问此url
	         // Returning true tells WebView the load was handled here rather than by another app.
	         return true;
	      }
}
