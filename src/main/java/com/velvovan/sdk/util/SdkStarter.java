/*
 * Collects device details into a DeviceInfo and fixes a device tag for each install. getDeviceInfo
 * reads identifiers the system may withhold, and turns each failure or null into an empty string.
 * The first time start runs with SDKAppService.deviceInfo set, it stores that deviceCode in
 * LocalStorage under imei, if nothing is stored there yet. Later calls reuse the stored value as
 * SDKAppService.deviceTag. Set deviceInfo before calling start.
 */
package com.velvovan.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.DeviceInfo;

/**
 * SDK启动：读取设备信息，保存设备标识
 */
public class SdkStarter {

    /**
     * 保存设备标识，之后的请求都使用同一个imei
     */
    public static void start(Context context) {
        LocalStorage storage = LocalStorage.initialize(context);
        // While deviceInfo is still null nothing is stored, and the tag is read back from storage
        // unchanged.
        if (storage.getValue("imei").equals("") && SDKAppService.deviceInfo != null) {
            storage.putValue("imei", SDKAppService.deviceInfo.deviceCode);
        }
        SDKAppService.deviceTag = storage.getValue("imei");
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static DeviceInfo getDeviceInfo(Context context, int deviceType) {
        DeviceInfo info = new DeviceInfo();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        info.androidId = androidId == null ? "" : androidId;
        info.sdkVersion = Build.VERSION.SDK_INT;
        info.osVersion = Build.VERSION.RELEASE;
        info.model = Build.MODEL;
        info.brand = Build.BRAND;
        info.deviceType = String.valueOf(deviceType);
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            info.imei = imei == null ? "" : imei;
        } catch (Exception e) {
            // 系统不允许读取时为空
            info.imei = "";
        }
        try {
            String mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                    .getConnectionInfo().getMacAddress();
            info.mac = mac == null ? "" : mac;
        } catch (Exception e) {
            info.mac = "";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // getTypeName gives the active network's type, such as WIFI or MOBILE; the value is empty
        // when there is no active network.
        info.network = network == null ? "" : network.getTypeName();
        // Prefers the imei and falls back to the Android id, for example when reading the imei
        // threw.
        info.deviceCode = info.imei.equals("") ? info.androidId : info.imei;
        return info;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Returns false only when the package manager reports that the package is not found.
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
