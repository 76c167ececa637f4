/*
 * Shows a web page under the SDK's own title bar. The caller passes the title and url as intent
 * extras. Closing the page shows the float window again through FloatWindowManager.
 */
package com.velvovan.sdk.floatwindow;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvovan.sdk.util.MResource;

/**
 * 浮窗菜单打开的网页：用户中心、礼包中心、客服中心
 */
public class FloatWebActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "layout", "main_sdk_float_web"));
		((TextView) findViewById(MResource.getIdByName(this, "id", "tv_title"))).setText(getIntent().getStringExtra("title"));
		// The back view is the only view given this listener, so any click reaches onClick and
		// closes the page.
		findViewById(MResource.getIdByName(this, "id", "tv_back")).setOnClickListener(this);
		WebView webView = (WebView) findViewById(MResource.getIdByName(this, "id", "wv_content"));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new FloatWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		// 打开网页时隐藏的浮窗重新显示
		FloatWindowManager.showFloat();
		super.onDestroy();
	}
}
