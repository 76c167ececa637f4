/*
 * Links the shared LoadingDialog to page loads in AgreementDialog's WebView. A page start shows
 * the dialog against AgreementDialog's static activity, and a page finish dismisses it; dismissal
 * errors are only printed.
 */
package com.velvovan.sdk.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvovan.sdk.util.LoadingDialog;

class WebLoadingClient extends WebViewClient {

    final AgreementDialog owner;

    WebLoadingClient(AgreementDialog agreementDialog) {
        owner = agreementDialog;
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
        // Skips showing when a dialog is already up, so several starts before a finish still leave
        // a single dialog.
        if (!LoadingDialog.isShowing()) {
            LoadingDialog.show(AgreementDialog.activity, "正在加载...");
        }
    }
}
