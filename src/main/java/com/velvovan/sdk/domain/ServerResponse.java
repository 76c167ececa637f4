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
    public String dataB;
    public String dataC;
    public String dataD;
    public long dataE;
    public String dataRz;

    public void parseBase(JSONObject json) {
        try {
            code = json.isNull("code") ? 0 : json.getInt("code");
            msg = json.isNull("msg") ? "" : json.getString("msg");
            data = json.isNull("data") ? "" : json.getString("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseData(JSONObject json) {
        try {
            code = json.isNull("code") ? 0 : json.getInt("code");
            msg = json.isNull("msg") ? "" : json.getString("msg");
            if (!json.isNull("data")) {
                JSONObject jsonObject = json.getJSONObject("data");
                dataB = jsonObject.isNull("b") ? "" : jsonObject.getString("b");
                dataC = jsonObject.isNull("c") ? "" : jsonObject.getString("c");
                dataD = jsonObject.isNull("d") ? "" : jsonObject.getString("d");
                dataE = jsonObject.isNull("e") ? 0 : jsonObject.getLong("e");
                dataRz = jsonObject.isNull("rz") ? "" : jsonObject.getString("rz");
            } else {
                dataB = "";
                dataC = "";
                dataD = "";
                dataE = 0;
                dataRz = "";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
