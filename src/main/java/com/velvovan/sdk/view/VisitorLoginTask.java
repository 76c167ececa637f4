/*
 * Runs the visitor login: the device JSON from the page's requestParams goes to visitorLogin in
 * the background. On code 1 the returned account is saved in LoginDao and LocalStorage, becomes
 * the session login and is reported to the page's login listener. SDKAppService is then started
 * with a login_success extra, and a RegisterDialog shows the new credentials with the page as its
 * listener. Any other result is reported as a login error.
 */
package com.velvovan.sdk.view;

import android.content.Intent;
import android.os.AsyncTask;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.db.LoginDao;
import com.velvovan.sdk.domain.LoginErrorMsg;
import com.velvovan.sdk.domain.LogincallBack;
import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.LocalStorage;
import com.velvovan.sdk.util.ServerApi;

/**
 * 游客登录：保存游客账号，登录后提示绑定手机
 */
class VisitorLoginTask extends AsyncTask<Void, Void, ServerResponse> {

	final LoginDialog2 dialog;

	VisitorLoginTask(LoginDialog2 dialog2) {
		this.dialog = dialog2;
	}

	@Override
	protected ServerResponse doInBackground(Void... params) {
		String json = dialog.requestParams.buildDeviceJson(LoginDialog2.activity).toString();
		return ServerApi.getInstance(LoginDialog2.activity).visitorLogin(json);
	}

	@Override
	protected void onPostExecute(ServerResponse result) {
		LoadingDialog.dismiss();
		if (result == null || result.code != 1) {
			// A null response is reported as code 0 with a fallback message.
			LoginDialog2.loginListener.loginError(new LoginErrorMsg(result != null ? result.code : 0,
					result != null ? result.msg : "服务器内部错误，请您联系客服"));
			return;
		}
		LoginDao loginDao = LoginDao.getInstance(LoginDialog2.activity);
		// Any earlier row for this username is removed before the new password is saved.
		if (loginDao.hasLogin(result.username)) {
			loginDao.deleteLogin(result.username);
		}
		loginDao.saveLogin(result.username, result.password);
		LocalStorage.initialize(LoginDialog2.activity).saveVisitorCredentials(result.username, result.password);
		dialog.requestParams.account = result.username;
		dialog.requestParams.password = result.password;
		// The same object as the page's requestParams is stored, not a copy, so later writes
		// through either reference are seen by both.
		SDKAppService.loginParams = dialog.requestParams;
		SDKAppService.isLogin = true;

		LogincallBack callBack = new LogincallBack();
		callBack.logintime = result.loginTime;
		callBack.sign = result.sign;
		callBack.username = result.username;
		LoginDialog2.loginListener.loginSuccess(callBack);

		Intent intent = new Intent(LoginDialog2.activity, SDKAppService.class);
		intent.putExtra("login_success", "login_success");
		LoginDialog2.activity.startService(intent);

		// visitorDialog is assigned before setListener, so the page's callbacks, which dismiss it,
		// find it set.
		dialog.visitorDialog = new RegisterDialog(LoginDialog2.activity, result.username, result.password,
				RegisterDialog.TYPE_REGISTERED);
		dialog.visitorDialog.setCanceledOnTouchOutside(false);
		dialog.visitorDialog.show();
		dialog.visitorDialog.setListener(dialog);
	}
}
