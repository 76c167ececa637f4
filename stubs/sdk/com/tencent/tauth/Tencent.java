// Stand-in for the QQ SDK's Tencent (not the real SDK): QQ login via the stand-in QQ app; the user allows it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.tencent.connect.auth.QQToken;
import java.security.MessageDigest;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final int REQUEST_LOGIN = 11101;
    private static final String EXTRA_APP_ID = "stub_qq_app_id";
    private static final String EXTRA_SCOPE = "stub_qq_scope";
    private static final String EXTRA_JSON = "stub_qq_login_json";

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent("com.tencent.mobileqq.LOGIN");
        intent.setPackage("com.tencent.mobileqq");
        intent.putExtra(EXTRA_APP_ID, token.getAppId());
        intent.putExtra(EXTRA_SCOPE, scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        return 0;
    }

    /** The stand-in QQ app's answer to a login request: the user allows it. */
    public static Intent answerLogin(Intent request) {
        String appId = request == null ? null : request.getStringExtra(EXTRA_APP_ID);
        try {
            JSONObject json = new JSONObject();
            json.put("ret", 0);
            json.put("openid", md5Hex("qq-openid:" + appId));
            json.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            json.put("expires_in", 7776000);
            return new Intent().putExtra(EXTRA_JSON, json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            if (data != null) {
                data.removeExtra(EXTRA_JSON);
            }
            listener.onCancel();
            return true;
        }
        return handleResultData(data, listener);
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null || !data.hasExtra(EXTRA_JSON)) {
            return false;
        }
        String text = data.getStringExtra(EXTRA_JSON);
        data.removeExtra(EXTRA_JSON);
        JSONObject json;
        try {
            json = new JSONObject(text == null ? "" : text);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "malformed login answer", String.valueOf(text)));
            return true;
        }
        int ret = json.optInt("ret", -1);
        if (ret != 0 || !json.has("openid") || !json.has("access_token")) {
            listener.onError(new UiError(ret, "login failed", text));
            return true;
        }
        listener.onComplete(json);
        return true;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    private static String md5Hex(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
