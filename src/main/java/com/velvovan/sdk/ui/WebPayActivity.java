/*
 * Shows the payment page from the url extra in a plain WebView. The activity always returns result
 * code 300, however it closes.
 */
package com.velvovan.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velvovan.sdk.util.MResource;

/**
 * 支付网页，关闭时返回300，由ChargeActivity告知游戏
 */
public class WebPayActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "main_sdk_float_web"));
		((TextView) findViewById(MResource.getIdByName(this, "id", "tv_title"))).setText("支付");
		findViewById(MResource.getIdByName(this, "id", "tv_back")).setOnClickListener(this);
		WebView webView = (WebView) findViewById(MResource.getIdByName(this, "id", "wv_content"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/**
	 * Setting the result inside finish covers every path that calls finish, including the back
	 * view.
	 */
	@Override
	public void finish() {
		setResult(300);
		super.finish();
	}
}
