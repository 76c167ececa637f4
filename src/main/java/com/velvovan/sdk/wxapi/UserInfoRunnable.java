package com.velvovan.sdk.wxapi;

class UserInfoRunnable implements Runnable {
    final WXEntryActivity activity;
    
    UserInfoRunnable (WXEntryActivity ac) {
        this.activity = ac;
    }
    
    @Override
    public void run() {
        activity.fetchUserInfo();
    }
}
