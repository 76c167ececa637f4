/*
 * Holds device details and serializes them to a flat JSON object. The string fields default to
 * empty, so every key is still present when a value could not be read, and sdkVersion defaults to
 * 0.
 */
package com.velvovan.sdk.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public class DeviceInfo {
    public String androidId = "";
    public int sdkVersion;
    public String imei = "";
    public String osVersion = "";
    public String model = "";
    public String network = "";
    public String brand = "";
    public String mac = "";
    public String deviceCode = "";
    public String deviceType = "";

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        // A failing put is only logged, so the keys added before it are still returned.
        try {
            json.put("android_id", androidId);
            json.put("sdk", sdkVersion);
            json.put("imei", imei);
            json.put("os", osVersion);
            json.put("model", model);
            json.put("network", network);
            json.put("brand", brand);
            json.put("mac", mac);
            json.put("code", deviceCode);
            json.put("type", deviceType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
