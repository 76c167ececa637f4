/*
 * Receives the raw user-info reply under the "user" key and records the nickname, avatar URL and
 * full reply text in BaseApplication. It then finishes the activity, so the login flow ends here
 * whether or not parsing succeeds.
 */
package com.velvovan.sdk.wxapi;

import android.os.Handler;
import android.os.Message;

import com.velvovan.sdk.util.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoHandler extends Handler {
    final WXEntryActivity activity;
    
    UserInfoHandler(WXEntryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        

        String userJson = msg.getData().getString("user");
        JSONObject userJsonObj;
        // Set before parsing, so it reads "weixin" even when the reply can't be parsed and the
        // other fields keep their old values.
        BaseApplication.loginType = "weixin";
        
        try {
            userJsonObj = new JSONObject(userJson);

            BaseApplication.nickname = userJsonObj.getString("nickname");
            BaseApplication.avatarUrl = userJsonObj.getString("headimgurl");
            BaseApplication.loginData = userJson;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        activity.finish();   
    }
}
