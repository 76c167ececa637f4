/*
 * Builds the JSON bodies for SDK requests from the per-request fields on this object combined with
 * process-wide values held statically on SDKAppService (appId, gameId, deviceInfo, loginParams).
 * Each builder creates a fresh JSONObject, puts values under short fixed keys and returns it; a
 * JSONException is printed and the partly filled object is still returned. Several builders prefer
 * an IMEI stored in LocalStorage under "imei" and fall back to deviceInfo.imei when that value is
 * empty. buildLogoutJson alone has a side effect: it reads and deletes the stored "logout_time"
 * record.
 */
package com.velvovan.sdk.domain;

import android.app.Activity;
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
    /**
     * Its meaning depends on the builder: the verification code and bind requests treat it as a
     * phone number, the others as the account name.
     */
    public String account;
    /**
     * getBindParams sends this field as the SMS verification code, not as a session.
     */
    public String sessionId;
    public String password;
    //区服ID
    public String serverId;
    //游戏角色名称
    public String roleName;
    //透传参数
    public String extra;
    //登录方式
    public int loginType = 2;


    public JSONObject buildVerifyCodeJson() {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("b", account);
            jsobj.put("z", SDKAppService.appId);
            // Fixed string "4" under key "c" in every verification code request.
            jsobj.put("c", "4");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsobj;
    }

    /**
     * 短信验证码请求，account为手机号
     */
    public JSONObject getVerifyCodeParams() {
        // Delegates, so both method names produce an identical body.
        return buildVerifyCodeJson();
    }

    /**
     * 游客绑定手机：account为手机号，password为新密码，sessionId为验证码
     */
    public JSONObject getBindParams(Activity activity) {
        JSONObject jsobj = new JSONObject();
        try {
            // Key "z" takes the account already logged in, from SDKAppService.loginParams, while
            // "b" takes this object's account, the phone number being bound.
            jsobj.put("z", SDKAppService.loginParams.account);
            jsobj.put("b", account);
            jsobj.put("c", password);
            jsobj.put("d", sessionId);
            jsobj.put("x", SDKAppService.appId);
            // A stored IMEI wins; an empty stored value falls back to deviceInfo.imei.
            jsobj.put("k", LocalStorage.initialize(activity).getValue("imei").equals("") ? SDKAppService.deviceInfo.imei : LocalStorage.initialize(activity).getValue("imei"));
            jsobj.put("android_id", SDKAppService.deviceInfo.androidId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsobj;
    }

    /**
     * Sends the same login fields as buildSubmitJson plus device details, and attaches the last
     * stored logout record if there is one.
     */
    public JSONObject buildLogoutJson(Context context) {
        JSONObject jsobj = new JSONObject();
        try {
            // org.json drops a key whose value is null, so unset fields such as serverId or extra
            // are left out of the body.
            jsobj.put("z", account);
            jsobj.put("b", password);
            jsobj.put("c", loginType);
            jsobj.put("d", SDKAppService.gameId);
            jsobj.put("e", serverId);
            jsobj.put("f", extra);
            jsobj.put("x", SDKAppService.appId);
            jsobj.put("h", roleName);
            jsobj.put("i", sessionId);
            jsobj.put("o", SDKAppService.deviceInfo.osVersion);
            jsobj.put("p", SDKAppService.deviceInfo.model);
            jsobj.put("q", SDKAppService.deviceInfo.network);
            jsobj.put("r", SDKAppService.deviceInfo.brand);
            jsobj.put("s", SDKAppService.deviceInfo.mac);
            jsobj.put("android_id", SDKAppService.deviceInfo.androidId);

            String res = LocalStorage.initialize(context).getValue("logout_time");
            // The stored entry is JSON text with "username" and "time", which go out under "t" and
            // "u".
            if (res != null && !res.equals("")) {
                JSONObject jsonObject = new JSONObject(res);
                jsobj.put("t", jsonObject.get("username"));//用户登出
                jsobj.put("u", jsonObject.get("time")); //登出时间
            }
            // Runs even when nothing was stored, so each logout record is sent at most once; if
            // the stored text fails to parse, the jump to the catch skips this line and the record
            // stays for the next call.
            LocalStorage.initialize(context).removeValue("logout_time");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsobj;
    }

    /**
     * Uses keys z through i like buildLogoutJson, but carries no device model, network or logout
     * record.
     */
    public JSONObject buildSubmitJson() {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("z", account);
            jsobj.put("b", password);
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

    /**
     * Key letters differ from the other builders: roleName goes under "i" here but under "h" in
     * buildSubmitJson, and the IMEI goes under "h".
     */
    public JSONObject buildDeviceJson(Context context) {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("h", LocalStorage.initialize(context).getValue("imei").equals("") ? SDKAppService.deviceInfo.imei : LocalStorage.initialize(context).getValue("imei"));
            jsobj.put("i", roleName);
            jsobj.put("c", SDKAppService.deviceInfo.sdkVersion);
            jsobj.put("d", SDKAppService.gameId);
            jsobj.put("f", SDKAppService.deviceTag);
            jsobj.put("x", SDKAppService.appId);
            jsobj.put("o", SDKAppService.deviceInfo.osVersion);
            jsobj.put("p", SDKAppService.deviceInfo.model);
            jsobj.put("q", SDKAppService.deviceInfo.network);
            jsobj.put("r", SDKAppService.deviceInfo.brand);
            jsobj.put("s", SDKAppService.deviceInfo.mac);
            jsobj.put("android_id", SDKAppService.deviceInfo.androidId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsobj;
    }

    /**
     * Keys are shifted compared with buildSubmitJson: loginType is "b" and appId is "f", and
     * password, roleName and sessionId are not sent.
     */
    public JSONObject buildCancelLoginJson() {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("z", account);
            jsobj.put("b", loginType);
            jsobj.put("c", SDKAppService.gameId);
            jsobj.put("d", serverId);
            jsobj.put("e", extra);
            jsobj.put("f", SDKAppService.appId);
            jsobj.put("o", SDKAppService.deviceInfo.osVersion);
            jsobj.put("p", SDKAppService.deviceInfo.model);
            jsobj.put("q", SDKAppService.deviceInfo.network);
            jsobj.put("r", SDKAppService.deviceInfo.brand);
            jsobj.put("s", SDKAppService.deviceInfo.mac);
            jsobj.put("android_id", SDKAppService.deviceInfo.androidId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsobj;
    }

    /**
     * The IMEI goes under "k" as in getBindParams, with account and password under "h" and "j".
     */
    public JSONObject buildRoleJson(Context context) {
        JSONObject jsobj = new JSONObject();
        try {
            jsobj.put("k", LocalStorage.initialize(context).getValue("imei").equals("") ? SDKAppService.deviceInfo.imei : LocalStorage.initialize(context).getValue("imei"));
            jsobj.put("i", sessionId);
            jsobj.put("h", account);
            jsobj.put("j", password);
            jsobj.put("android_id", SDKAppService.deviceInfo.androidId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsobj;
    }
}
