package com.velvovan.sdk.domain;

import android.content.Context;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.util.LocalStorage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存放网络请求参数的类
 */
public class RequestParams {

    //渠道号
    public int channel = 0;
    public String token;
    public String sessionId;
    public String username;
    //区服ID
    public String serverId;
    //游戏角色名称
    public String roleName;
    //透传参数
    public String extra;
    //登录方式
    public int loginType = 2;


    public JSONObject buildInitJson() {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj = new JSONObject();
            jsobj.put("b", token);
            jsobj.put("z", SDKAppService.appId);
            jsobj.put("c", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsobj;
    }

    public JSONObject buildLogoutJson(Context context) {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj = new JSONObject();
            jsobj.put("z", token);
            jsobj.put("b", username);
            jsobj.put("c", loginType);
            jsobj.put("d", SDKAppService.gameId);
            jsobj.put("e", serverId);
            jsobj.put("f", extra);
            jsobj.put("x", SDKAppService.appId);
            jsobj.put("h", roleName);
            jsobj.put("i", sessionId);
            jsobj.put("o", SDKAppService.deviceInfo.paramO);
            jsobj.put("p", SDKAppService.deviceInfo.paramP);
            jsobj.put("q", SDKAppService.deviceInfo.paramQ);
            jsobj.put("r", SDKAppService.deviceInfo.paramR);
            jsobj.put("s", SDKAppService.deviceInfo.paramS);
            jsobj.put("android_id", SDKAppService.deviceInfo.androidId);

            String res = LocalStorage.initialize(context).getValue("logout_time");
            if (res != null && !res.equals("")) {
                JSONObject jsonObject = new JSONObject(res);
                jsobj.put("t", jsonObject.get("username"));//用户登出
                jsobj.put("u", jsonObject.get("time")); //登出时间
            }
            LocalStorage.initialize(context).removeValue("logout_time");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsobj;
    }

    public JSONObject buildSubmitJson() {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj = new JSONObject();
            jsobj.put("z", token);
            jsobj.put("b", username);
            jsobj.put("c", loginType);
            jsobj.put("d", SDKAppService.gameId);
            jsobj.put("e", serverId);
            jsobj.put("f", extra);
            jsobj.put("x", SDKAppService.appId);
            jsobj.put("h", roleName);
            jsobj.put("i", sessionId);
            jsobj.put("android_id", SDKAppService.deviceInfo.androidId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsobj;
    }

    public JSONObject buildDeviceJson(Context context) {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj = new JSONObject();
            jsobj.put("h", LocalStorage.initialize(context).getValue("imei").equals("") ? SDKAppService.deviceInfo.imei : LocalStorage.initialize(context).getValue("imei"));
            jsobj.put("i", roleName);
            jsobj.put("c", SDKAppService.deviceInfo.paramC);
            jsobj.put("d", SDKAppService.gameId);
            jsobj.put("f", SDKAppService.deviceTag);
            jsobj.put("x", SDKAppService.appId);
            jsobj.put("o", SDKAppService.deviceInfo.paramO);
            jsobj.put("p", SDKAppService.deviceInfo.paramP);
            jsobj.put("q", SDKAppService.deviceInfo.paramQ);
            jsobj.put("r", SDKAppService.deviceInfo.paramR);
            jsobj.put("s", SDKAppService.deviceInfo.paramS);
            jsobj.put("android_id", SDKAppService.deviceInfo.androidId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsobj;
    }

    public JSONObject buildOrderJson() {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj = new JSONObject();
            jsobj.put("z", token);
            jsobj.put("b", loginType);
            jsobj.put("c", SDKAppService.gameId);
            jsobj.put("d", serverId);
            jsobj.put("e", extra);
            jsobj.put("f", SDKAppService.appId);
            jsobj.put("o", SDKAppService.deviceInfo.paramO);
            jsobj.put("p", SDKAppService.deviceInfo.paramP);
            jsobj.put("q", SDKAppService.deviceInfo.paramQ);
            jsobj.put("r", SDKAppService.deviceInfo.paramR);
            jsobj.put("s", SDKAppService.deviceInfo.paramS);
            jsobj.put("android_id", SDKAppService.deviceInfo.androidId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsobj;
    }

    public JSONObject buildRoleJson(Context context) {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj = new JSONObject();
            jsobj.put("k", LocalStorage.initialize(context).getValue("imei").equals("") ? SDKAppService.deviceInfo.imei : LocalStorage.initialize(context).getValue("imei"));
            jsobj.put("i", sessionId);
            jsobj.put("h", token);
            jsobj.put("j", username);
            jsobj.put("android_id", SDKAppService.deviceInfo.androidId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsobj;
    }
}
