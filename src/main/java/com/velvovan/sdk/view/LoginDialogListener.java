/*
 * Handles the two outcomes of the identity dialog for a login task. onLogin posts the logged-in
 * account from SDKAppService.loginParams, the two entered values and the app id to verifyIdentity
 * off the main thread. On code 1 it closes the dialog and calls finishLogin on the task's page.
 * Any other result toasts its message, or a fallback when the result is null, and leaves the
 * dialog open for another try. onCancel closes the dialog and finishes login without verifying.
 */
package com.velvovan.sdk.view;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证对话框：提交姓名与身份证号，认证或取消后结束登录
 */
class LoginDialogListener implements LoginListener {

	final LoginTask2 loginTask;
	final LoginDialog dialog;

	LoginDialogListener(LoginTask2 loginTask, LoginDialog dialog) {
		this.loginTask = loginTask;
		this.dialog = dialog;
	}

	@Override
	public void onLogin(final String username, final String identifyCode) {
		new AsyncTask<Void, Void, ServerResponse>() {
			@Override
			protected ServerResponse doInBackground(Void... params) {
				JSONObject json = new JSONObject();
				try {
					json.put("z", SDKAppService.loginParams.account);
					json.put("b", username);
					json.put("c", identifyCode);
					json.put("x", SDKAppService.appId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// LoginDialog2.activity is static, so a login page must have been built before
				// this runs.
				return ServerApi.getInstance(LoginDialog2.activity).verifyIdentity(json.toString());
			}

			@Override
			protected void onPostExecute(ServerResponse result) {
				if (result != null && result.code == 1) {
					dialog.dismiss();
					loginTask.dialog.finishLogin();
				} else {
					Toast.makeText(LoginDialog2.activity, result != null ? result.msg : "服务器内部错误，请您联系客服",
							Toast.LENGTH_SHORT).show();
				}
			}
		}.execute();
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
		loginTask.dialog.finishLogin();
	}
}
