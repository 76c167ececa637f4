/*
 * BaseApplication keeps application-wide state in public static fields that other SDK classes read
 * and write, and records the running Application instance in onCreate. The fields hold the
 * configuration (channel, app id and key, server address, game id), session tokens, third-party
 * login profile data and the last WeChat SDK response. maxRetry, at 100, is the only field given
 * an explicit initial value; the others stay at Java defaults until other code assigns them.
 */
package com.velvovan.sdk.util;

import android.annotation.SuppressLint;
import android.app.Application;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class BaseApplication extends Application {

    private static BaseApplication instance;
    public static int state;
    public static String channel;
    public static String appId;
    public static String appKey;
    public static String serverAddress;
    public static String gameId;
    public static int maxRetry = 100;
    public static String token;
    public static String userId;
    public static BaseResp baseResp;
    /** 微信支付回调标记：等待"WeChatPay"的结果 */
    public static String payType;
    public static String openId;
    public static String accessToken;
    public static String unionId;
    public static int expiresIn;
    public static String nickname;
    public static String avatarUrl;
    public static String loginType;
    /** 第三方用户信息已取得 */
    public static String loginData;
    public static int pendingFlag;
    public static String tokenInfo;
    public static String sessionData;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance reference stays null until the framework calls onCreate.
        instance = this;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        instance = this;
        Logger.msg("application--侧滑退出onTerminate");
    }

    @Override
    @SuppressLint("NewApi")
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        instance = this;
        Logger.msg("");
    }
}
