/*
 * Receives the QQ sign-in result: cancel and error show a toast, while a completed response stores
 * openid, access token and expiry in BaseApplication, starts the activity's authThread running
 * loginRunnable, and loads the token and openid into the activity's Tencent instance.
 */
package com.velvovan.sdk.ui;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.velvovan.sdk.util.BaseApplication;
import com.velvovan.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {
	final LoginActivity activity;
	QqLoginListener(LoginActivity activity){
		this.activity = activity;
	}
	//登陆取消
	@Override
	public void onCancel() {
		Toast.makeText(activity,
				"用户取消了登录", Toast.LENGTH_SHORT)
		.show();
	}
	//登陆成功
	@Override
	public void onComplete(Object response) {
		//返回的是一个json数据
		try{
			//通过这一串数据，拿到 access_token
			 BaseApplication.openId = ((JSONObject)response).getString("openid");
			 BaseApplication.accessToken = ((JSONObject)response).getString("access_token");
			 // A missing or non-integer expires_in throws JSONException here, which skips the
			 // thread start and token setup; the exception is only printed.
			 BaseApplication.expiresIn = ((JSONObject)response).getInt("expires_in");
			if(BaseApplication.accessToken != null){
				// The thread is kept on the activity so LoginTask can join it before sending the
				// login.
				activity.authThread = new Thread(activity.loginRunnable);
				activity.authThread.start();
			}
			Logger.msg("qq第三方登录openid="+BaseApplication.openId);
			//填充令牌。
			activity.tencent.setAccessToken(BaseApplication.accessToken, ((JSONObject)response).getString("expires_in"));
			activity.tencent.setOpenId(BaseApplication.openId);
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	//登陆错误
	@Override
	public void onError(UiError error) {
		Toast.makeText(activity, "登录错误"+error.errorMessage, Toast.LENGTH_SHORT).show();
	}
}
