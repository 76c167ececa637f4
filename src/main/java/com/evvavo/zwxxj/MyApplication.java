/*
 * Gathers the device id and APK version name once at startup, and MainActivity reads them through
 * the getters. A null ANDROID_ID is stored as "". The version stays "" if the package lookup
 * fails, and the hot version stays "" unless setHotVersion is called.
 */
package com.evvavo.zwxxj;

import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class MyApplication extends Application {

    private String _deviceId = "";
    private String _apkVersion = "";
    private String _hotVersion = "";

    @Override
    public void onCreate() {
        super.onCreate();
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        setDeviceId(androidId == null ? "" : androidId);
        try {
            // Flags 0 request only the basic package info, which includes versionName.
            setApkVersion(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getAppDeviceId() {
        return _deviceId;
    }

    public void setDeviceId(String deviceId) {
        _deviceId = deviceId;
    }

    public String getApkVersion() {
        return _apkVersion;
    }

    public void setApkVersion(String apkVersion) {
        _apkVersion = apkVersion;
    }

    public String getHotVersion() {
        return _hotVersion;
    }

    public void setHotVersion(String hotVersion) {
        _hotVersion = hotVersion;
    }

}
