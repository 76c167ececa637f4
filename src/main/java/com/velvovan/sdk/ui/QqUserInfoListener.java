/*
 * Handles the QQ user-info reply: on completion it stores nickname and avatar URL in
 * BaseApplication, sets the login type to qq and starts a LoginTask; cancel and error are only
 * logged.
 */
package com.velvovan.sdk.ui;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.velvovan.sdk.util.BaseApplication;
import com.velvovan.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
	final LoginActivity activity;
	QqUserInfoListener(LoginActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCancel() {
		Logger.msg("用户取消获取qq用户数据");
	}

	@Override
	public void onComplete(Object info) {
		//拿到用户  昵称。头像
		try{
			JSONObject obj = (JSONObject) info;
			// A missing field throws JSONException, so no LoginTask starts and nothing beyond the
			// printed trace reports it.
			BaseApplication.nickname = obj.getString("nickname");
			BaseApplication.avatarUrl = obj.getString("figureurl_qq_2");
			BaseApplication.loginType = "qq";
			//发起登录请求
			new LoginTask(activity).execute();
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	@Override
	public void onError(UiError error) {
		Logger.msg("获取qq用户数据错误");
	}
}
