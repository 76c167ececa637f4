/*
 * Sends the third-party login result to the server in the background and reports the outcome to
 * the static login listener. doInBackground first waits for the activity's authThread, then builds
 * a JSON body from the sign-in values held in BaseApplication and the device and app values in
 * SDKAppService, and posts it through ServerApi.weChatLogin. onPostExecute turns a null response
 * into an error, a code of 1 into a stored login plus a success callback that closes the activity,
 * and any other code into an error carrying the server's code and message.
 */
package com.velvovan.sdk.ui;

import android.os.AsyncTask;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.LoginErrorMsg;
import com.velvovan.sdk.domain.LogincallBack;
import com.velvovan.sdk.domain.RequestParams;
import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.BaseApplication;
import com.velvovan.sdk.util.LocalStorage;
import com.velvovan.sdk.util.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTask extends AsyncTask<Void, Void, ServerResponse> {
	final LoginActivity activity;

	LoginTask(LoginActivity activity){
		this.activity = activity;
	}
	private JSONObject requestBody;
	@Override
	protected ServerResponse doInBackground(Void... args) {
		// QQ登录：unionid在authThread上获取，等它取完再上传
		try {
			if (activity.authThread != null) {
				// Joining makes the upload wait until that thread has ended; if interrupted, the
				// trace is printed and the task goes on without waiting.
				activity.authThread.join();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// With openId null there is nothing to send: null is reported as an error below.
		if (BaseApplication.openId != null) {
			try {
				requestBody = new JSONObject();
				requestBody.put("g", BaseApplication.openId);
				requestBody.put("h", BaseApplication.accessToken);
				requestBody.put("m", BaseApplication.unionId);
				// expiresIn and the device code are sent as strings through String.valueOf.
				requestBody.put("i", String.valueOf(BaseApplication.expiresIn));
				requestBody.put("j", BaseApplication.nickname);// 昵称
				requestBody.put("k", BaseApplication.avatarUrl);// 头像
				requestBody.put("l", BaseApplication.loginType);// 第三方类型
				requestBody.put("c", String.valueOf(SDKAppService.deviceInfo.deviceCode));
				requestBody.put("d", SDKAppService.channelId);
				requestBody.put("e", SDKAppService.deviceInfo);// 设备信息
				requestBody.put("f", SDKAppService.packageName);
				requestBody.put("x", SDKAppService.appId);
				requestBody.put("android_id", SDKAppService.deviceInfo.androidId);
			} catch (JSONException e) {
			}
		}

		// If a JSONException stops the puts partway, requestBody still holds the keys added so far
		// and is sent as is.
		return requestBody == null ? null : ServerApi.getInstance(activity).weChatLogin(requestBody.toString());
	}

	@Override
	protected void onPostExecute(ServerResponse result) {
		super.onPostExecute(result);
		if (result == null) {
			LoginErrorMsg errorMsg = new LoginErrorMsg(-1, "服务器内部错误，请您联系客服");
			LoginActivity.loginListener.loginError(errorMsg);
		} else if (result.code == 1) {// 登录成功
			// accountInfo is replaced with a fresh object on each successful login.
			activity.accountInfo = new RequestParams();
			// The returned username becomes the account used by later pay pages.
			activity.accountInfo.account = result.username;
			LocalStorage.initialize(activity).putValue("LoginType", BaseApplication.loginType);// 保存登录方式
			LogincallBack info = new LogincallBack();
			// Setting loginParams and isLogin on SDKAppService before the callback lets the pay
			// pages read the account from there.
			SDKAppService.loginParams = activity.accountInfo;
			SDKAppService.isLogin = true;
			info.logintime = result.loginTime;
			info.sign = result.sign;
			info.username = result.username;
			LoginActivity.loginListener.loginSuccess(info);
			// The activity is finished only on success; on either error path it stays open.
			activity.finish();
		} else {
			LoginErrorMsg errorMsg = new LoginErrorMsg(result.code, result.msg);
			LoginActivity.loginListener.loginError(errorMsg);
		}
	}
}
