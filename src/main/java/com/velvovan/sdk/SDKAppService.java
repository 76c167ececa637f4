/*
 * Holds the SDK's process-wide state in static fields and also acts as an Android service that
 * only logs a message when started. initialize fills the app identity fields, and the payment app
 * ids in ApiUrls, from the application's manifest meta-data, and turns each missing key into an
 * empty string. The other fields are written elsewhere. Call initialize before reading appId,
 * clientKey or the ApiUrls ids, because until then they stay empty.
 */
package com.velvovan.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;

import com.velvovan.sdk.domain.DeviceInfo;
import com.velvovan.sdk.domain.RequestParams;
import com.velvovan.sdk.util.ApiUrls;
import com.velvovan.sdk.util.Logger;

/**
 * SDK的后台服务，保存SDK的共享状态
 */
public class SDKAppService extends Service {

    /** 权限申请完成并已读取设备信息 */
    public static boolean isAuthorized = false;
    public static boolean isLogin = false;
    /** 已登录账号的请求参数 */
    public static RequestParams loginParams;
    /**
     * Null until assigned elsewhere; SdkStarter.start checks it for null before copying its
     * deviceCode.
     */
    public static DeviceInfo deviceInfo;

    public static String appId = "";
    public static String gameId = "";
    public static String channelId = "";
    public static String agentId = "";
    public static String appVersion = "";
    public static String packageName = "";
    public static String clientId = "";
    /** 应用密钥 */
    public static String clientKey = "";
    public static String deviceTag = "";
    public static String notice = "";
    public static String serviceQq = "";
    public static String serviceTel = "";
    /** 平台币余额 */
    public static double coinBalance = 0;

    /**
     * 读取清单文件中的SDK配置与应用版本
     */
    public static void initialize(Context context) {
        // If the package lookup fails, fields assigned before the failure keep their new values,
        // the rest keep their old ones, and the caller sees no exception.
        try {
            PackageManager pm = context.getPackageManager();
            packageName = context.getPackageName();
            appVersion = pm.getPackageInfo(packageName, 0).versionName;
            ApplicationInfo info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            appId = metaValue(meta, "SDK_APP_ID");
            gameId = metaValue(meta, "SDK_GAME_ID");
            channelId = metaValue(meta, "SDK_CHANNEL_ID");
            agentId = metaValue(meta, "SDK_AGENT_ID");
            clientKey = metaValue(meta, "SDK_APP_KEY");
            clientId = metaValue(meta, "SDK_CLIENT_ID");
            ApiUrls.qqAppId = metaValue(meta, "QQ_APP_ID");
            ApiUrls.wxAppId = metaValue(meta, "WX_APP_ID");
            ApiUrls.wxAppSecret = metaValue(meta, "WX_APP_SECRET");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * meta is null when the manifest declares no meta-data. Android parses numeric meta-data as
     * numbers, so String.valueOf keeps them usable: an integer value 1001 comes back as "1001".
     */
    private static String metaValue(Bundle meta, String key) {
        Object value = meta == null ? null : meta.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the presence of the login_success extra matters; its value is never read.
        if (intent != null && intent.getStringExtra("login_success") != null) {
            Logger.msg("SDK服务：登录成功");
        }
        // The system will not recreate this service after killing it unless start intents are
        // still pending.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses every bind request.
        return null;
    }
}
