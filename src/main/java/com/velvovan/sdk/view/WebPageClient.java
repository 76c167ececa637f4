/*
 * Links the shared LoadingDialog to page loads in WebDialog's WebView. Each page start shows the
 * dialog against WebDialog's static activity unless one is already up, and each page finish
 * dismisses it, printing any dismissal error.
 */
package com.velvovan.sdk.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvovan.sdk.util.LoadingDialog;

class WebPageClient extends WebViewClient {

    final WebDialog owner;

    WebPageClient(WebDialog webDialog) {
        owner = webDialog;
    }

    @Override
    public void onPageFinished(WebView view, final String url) {
        super.onPageFinished(view, url);
        try {
            LoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Repeated page starts before a finish leave one dialog, and the next finish closes it.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.show(WebDialog.activity, "正在加载...");
        }
    }
}
