/*
 * Parses a server reply into public fields. parseBase keeps "data" as raw text, while parseData
 * expects "data" to be an object and unpacks its keys into the login fields. A null or missing key
 * becomes 0 or an empty string, and a JSONException is printed, leaving the fields partly set.
 */
package com.velvovan.sdk.domain;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据解析封装
 */
public class ServerResponse {

    public int code; //返回状态
    public String msg; //返回提示消息
    public String data; //data（用来判断是否有数据）
    public String username;
    public String password;
    public String sign;
    public long loginTime;
    public String realNameCheck;

    public void parseBase(JSONObject json) {
        try {
            code = json.isNull("code") ? 0 : json.getInt("code");
            msg = json.isNull("msg") ? "" : json.getString("msg");
            // For an object value, getString yields its JSON text, so data is non-empty whenever
            // the reply carries any data.
            data = json.isNull("data") ? "" : json.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseData(JSONObject json) {
        try {
            code = json.isNull("code") ? 0 : json.getInt("code");
            msg = json.isNull("msg") ? "" : json.getString("msg");
            // Keys "b" to "e" map to username, password, sign and loginTime, and "rz" maps to
            // realNameCheck.
            if (!json.isNull("data")) {
                JSONObject jsonObject = json.getJSONObject("data");
                username = jsonObject.isNull("b") ? "" : jsonObject.getString("b");
                password = jsonObject.isNull("c") ? "" : jsonObject.getString("c");
                sign = jsonObject.isNull("d") ? "" : jsonObject.getString("d");
                loginTime = jsonObject.isNull("e") ? 0 : jsonObject.getLong("e");
                realNameCheck = jsonObject.isNull("rz") ? "" : jsonObject.getString("rz");
            } else {
                username = "";
                password = "";
                sign = "";
                loginTime = 0;
                realNameCheck = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
