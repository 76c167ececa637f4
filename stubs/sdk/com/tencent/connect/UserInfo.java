// Stand-in for the QQ SDK's UserInfo (not the real SDK): QQ's user-info service, answers on the main looper.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Unlike the QQ SDK, which requests the profile from QQ's server, this builds the nickname and
     * avatar from the open id locally.
     */
    public void getUserInfo(final IUiListener listener) {
        final String openId = token == null ? null : token.getOpenId();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openId == null || openId.isEmpty()) {
                    listener.onError(new UiError(100030, "no openid", "log in first"));
                    return;
                }
                try {
                    JSONObject json = new JSONObject();
                    json.put("ret", 0);
                    json.put("nickname", "QQ\u7528\u6237" + openId.substring(0, Math.min(6, openId.length())));
                    json.put("figureurl_qq_2", "https://qq-avatar.stub.invalid/" + openId + "/100.png");
                    listener.onComplete(json);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, "json", e.getMessage()));
                }
            }
        });
    }
}
