/*
 * Runs the activity's user-info request when started on a background thread.
 */
package com.velvovan.sdk.wxapi;

class UserInfoRunnable implements Runnable {
    final WXEntryActivity activity;
    
    UserInfoRunnable (WXEntryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.fetchUserInfo();
    }
}
