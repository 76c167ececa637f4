package com.velvovan.sdk.wxapi;

import android.os.Handler;
import android.os.Message;

import com.velvovan.sdk.util.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoHandler extends Handler {
    final WXEntryActivity activity;
    
    UserInfoHandler(WXEntryActivity ac) {
        this.activity = ac;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        

        String x = msg.getData().getString("user");
        JSONObject userJsonObj;
        BaseApplication.j = "weixin";
        
        try {
            userJsonObj = new JSONObject(x);

            BaseApplication.e = userJsonObj.getString("nickname");
            BaseApplication.f = userJsonObj.getString("headimgurl");      
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        activity.finish();   
    }
}
