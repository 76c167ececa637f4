/*
 * Runs the activity's access-token request when started on a background thread.
 */
package com.velvovan.sdk.wxapi;

class TokenRunnable implements Runnable {
    final WXEntryActivity activity;
    
    TokenRunnable (WXEntryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.requestAccessToken();
    }
}
