package com.evvavo.zwxxj;

import android.app.Application;

public class MyApplication extends Application {

    private String _deviceId = "";
    private String _apkVersion = "";
    private String _hotVersion = "";

    public String getDeviceId() {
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
