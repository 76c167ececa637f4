/*
 * Turns the access-token reply into login state and starts the profile request. The raw reply text
 * arrives under the "token" key, sent by requestAccessToken from a background thread.
 * handleMessage parses it on the thread that created this handler and stores the parsed object on
 * the activity. It copies openid, expires_in and unionid into BaseApplication statics, then builds
 * the user-info URL and starts the user-info thread. A parse failure or a reply without a token
 * ends the activity instead.
 */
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
    
    TokenHandler (WXEntryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String tokenJson = msg.getData().getString("token");
        
        try {
            activity.tokenResponse = new JSONObject(tokenJson);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.finish();
            return;
        }
        
        WeiXinInfo weiXinInfo = new WeiXinInfo();
        
        // Keys are read in order, so one missing key stops the rest: a reply without access_token
        // leaves every later field unassigned, which the null check below catches, while one
        // lacking only unionid keeps the first five.
        try {
            weiXinInfo.accessToken = activity.tokenResponse.getString("access_token");
            weiXinInfo.openId = activity.tokenResponse.getString("openid");
            weiXinInfo.expiresIn = activity.tokenResponse.getInt("expires_in");
            weiXinInfo.refreshToken = activity.tokenResponse.getString("refresh_token");
            weiXinInfo.scope = activity.tokenResponse.getString("scope");
            weiXinInfo.unionId = activity.tokenResponse.getString("unionid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        Logger.msg("weixininfo=" + weiXinInfo.toString());
        // 返回的是错误信息而不是令牌
        if (weiXinInfo.accessToken == null || weiXinInfo.openId == null) {
            activity.finish();
            return;
        }
        
        BaseApplication.openId = weiXinInfo.openId;
        BaseApplication.expiresIn = weiXinInfo.expiresIn;
        BaseApplication.unionId = weiXinInfo.unionId;
        Logger.msg("微信第三方登录openID=" + weiXinInfo.openId);
        
        //构造获取用户信息url
        WXEntryActivity.userInfoUrl = WXEntryActivity.buildUserInfoUrl(weiXinInfo.accessToken, weiXinInfo.openId);
        activity.startUserInfoThread(WXEntryActivity.userInfoUrl);
    }
}
