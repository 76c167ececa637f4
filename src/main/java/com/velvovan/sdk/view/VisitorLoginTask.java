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
			LoginDialog2.loginListener.loginError(new LoginErrorMsg(result != null ? result.code : 0,
					result != null ? result.msg : "服务器内部错误，请您联系客服"));
			return;
		}
		LoginDao loginDao = LoginDao.getInstance(LoginDialog2.activity);
		if (loginDao.hasLogin(result.dataB)) {
			loginDao.deleteLogin(result.dataB);
		}
		loginDao.saveLogin(result.dataB, result.dataC);
		LocalStorage.initialize(LoginDialog2.activity).saveVisitorCredentials(result.dataB, result.dataC);
		dialog.requestParams.token = result.dataB;
		dialog.requestParams.username = result.dataC;
		SDKAppService.loginParams = dialog.requestParams;
		SDKAppService.isLogin = true;

		LogincallBack callBack = new LogincallBack();
		callBack.logintime = result.dataE;
		callBack.sign = result.dataD;
		callBack.username = result.dataB;
		LoginDialog2.loginListener.loginSuccess(callBack);

		Intent intent = new Intent(LoginDialog2.activity, SDKAppService.class);
		intent.putExtra("login_success", "login_success");
		LoginDialog2.activity.startService(intent);

		dialog.visitorDialog = new RegisterDialog(LoginDialog2.activity, result.dataB, result.dataC,
				RegisterDialog.TYPE_REGISTERD);
		dialog.visitorDialog.setCanceledOnTouchOutside(false);
		dialog.visitorDialog.show();
		dialog.visitorDialog.setListener(dialog);
	}
}
