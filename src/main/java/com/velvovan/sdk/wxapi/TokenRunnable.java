package com.velvovan.sdk.wxapi;

class TokenRunnable implements Runnable {
    final WXEntryActivity activity;
    
    TokenRunnable (WXEntryActivity ac) {
        this.activity = ac;
    }
    
    @Override
    public void run() {
        activity.requestAccessToken();
    }
}
