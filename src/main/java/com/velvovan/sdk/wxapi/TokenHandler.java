package com.velvovan.sdk.wxapi;

import android.os.Handler;
import android.os.Message;

import com.velvovan.sdk.domain.WeiXinInfo;
import com.velvovan.sdk.util.BaseApplication;
import com.velvovan.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class TokenHandler extends Handler {
    final WXEntryActivity activity;
    
    TokenHandler (WXEntryActivity ac) {
        this.activity = ac;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String x = msg.getData().getString("token");
        
        try {
            activity.tokenResponse = new JSONObject(x);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.finish();
            return;
        }
        
        WeiXinInfo goWeiXinInfo = new WeiXinInfo();
        
        try {
            goWeiXinInfo.accessToken = activity.tokenResponse.getString("access_token");
            goWeiXinInfo.openId = activity.tokenResponse.getString("openid");
            goWeiXinInfo.expiresIn = activity.tokenResponse.getInt("expires_in");
            goWeiXinInfo.refreshToken = activity.tokenResponse.getString("refresh_token");
            goWeiXinInfo.scope = activity.tokenResponse.getString("scope");
            goWeiXinInfo.unionId = activity.tokenResponse.getString("unionid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        Logger.msg("weixininfo=" + goWeiXinInfo.toString());
        // 返回的是错误信息而不是令牌
        if (goWeiXinInfo.accessToken == null || goWeiXinInfo.openId == null) {
            activity.finish();
            return;
        }
        
        BaseApplication.openId = goWeiXinInfo.openId;
        BaseApplication.expiresIn = goWeiXinInfo.expiresIn;
        BaseApplication.unionId = goWeiXinInfo.unionId;
        Logger.msg("微信第三方登录openID=" + goWeiXinInfo.openId);
        
        //构造获取用户信息url
        WXEntryActivity.userInfoUrl = WXEntryActivity.buildUserInfoUrl(goWeiXinInfo.accessToken, goWeiXinInfo.openId);
        activity.startUserInfoThread(WXEntryActivity.userInfoUrl);
    }
}
