/*
 * Loads ApiUrls.FORGET_PWD_URL in a WebView under a fixed title, reusing the user agreement
 * layout. ForgetPwdPageClient receives the page callbacks, and the back view closes the activity.
 */
package com.velvovan.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvovan.sdk.util.ApiUrls;
import com.velvovan.sdk.util.MResource;

/**
 * 忘记密码网页
 */
public class ForgetPwdWebActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "ttw_user_agreement"));
		((TextView) findViewById(MResource.getIdByName(this, "id", "tv_title"))).setText("忘记密码");
		findViewById(MResource.getIdByName(this, "id", "tv_back")).setOnClickListener(this);
		WebView webView = (WebView) findViewById(MResource.getIdByName(this, "id", "wv_content"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new ForgetPwdPageClient(this));
		webView.loadUrl(ApiUrls.FORGET_PWD_URL);
	}

	/**
	 * Only the back view is registered, so every click finishes the activity.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
