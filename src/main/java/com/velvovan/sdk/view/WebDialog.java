/*
 * Shows any URL in a dialog styled customDialog, reusing the user-agreement layout. The
 * constructor sets the title and loads the URL through a WebPageClient tied to this dialog. Only
 * the back text has this dialog as its click listener, and clicking it dismisses the dialog.
 */
package com.velvovan.sdk.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.velvovan.sdk.util.MResource;

/**
 * 显示一个网页的对话框
 */
public class WebDialog extends Dialog implements View.OnClickListener {
	/**
	 * Static, so each new dialog replaces it.
	 */
	static Activity activity;

	public WebDialog(Activity pActivity, String title, String url) {
		super(pActivity, MResource.getIdByName(pActivity, "style", "customDialog"));
		activity = pActivity;
		setContentView(MResource.getIdByName(pActivity, "layout", "ttw_user_agreement"));
		((TextView) findViewById(MResource.getIdByName(pActivity, "id", "tv_title"))).setText(title);
		findViewById(MResource.getIdByName(pActivity, "id", "tv_back")).setOnClickListener(this);
		WebView webView = (WebView) findViewById(MResource.getIdByName(pActivity, "id", "wv_content"));
		webView.setWebViewClient(new WebPageClient(this));
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
