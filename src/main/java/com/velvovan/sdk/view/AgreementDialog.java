/*
 * Builds the user-agreement page as an inflated view rather than a window. The constructor titles
 * it and starts loading the agreement URL through a WebLoadingClient tied to this object. The
 * caller places getView() in its own layout and supplies the back action through setBackListener.
 */
package com.velvovan.sdk.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvovan.sdk.util.ApiUrls;
import com.velvovan.sdk.util.MResource;

/**
 * 用户协议页面，压入登录页的视图栈
 */
public class AgreementDialog {
	/**
	 * Static, so each new instance overwrites it for every holder of this class.
	 */
	static Activity activity;
	private final View rootView;
	private final TextView backView;

	public AgreementDialog(Activity pActivity) {
		activity = pActivity;
		rootView = LayoutInflater.from(pActivity).inflate(
				MResource.getIdByName(pActivity, "layout", "ttw_user_agreement"), null);
		backView = (TextView) rootView.findViewById(MResource.getIdByName(pActivity, "id", "tv_back"));
		((TextView) rootView.findViewById(MResource.getIdByName(pActivity, "id", "tv_title"))).setText("用户协议");
		WebView webView = (WebView) rootView.findViewById(MResource.getIdByName(pActivity, "id", "wv_content"));
		webView.setWebViewClient(new WebLoadingClient(this));
		webView.loadUrl(ApiUrls.AGREEMENT_URL);
	}

	public View getView() {
		return rootView;
	}

	public void setBackListener(View.OnClickListener listener) {
		backView.setOnClickListener(listener);
	}
}
