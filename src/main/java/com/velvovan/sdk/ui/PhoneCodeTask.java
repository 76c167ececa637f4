/*
 * Requests a phone verification code in the background and, on success, starts a 60-second
 * countdown ticking each second on the activity's get-code button along with a toast; failures
 * show only a toast.
 */
package com.velvovan.sdk.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.ButtonCountDownTimer;
import com.velvovan.sdk.util.ServerApi;

import org.json.JSONObject;

/**
 * 发送获取验证码请求
 */
class PhoneCodeTask extends AsyncTask<Void, Void, ServerResponse> {
	final PhoneBindingActivity activity;
	PhoneCodeTask(PhoneBindingActivity activity){
		this.activity =activity;
	}
	@Override
	protected ServerResponse doInBackground(Void... params) {
		// Only the verify-code parameters are sent here; binding is done by PhoneBindTask.
		JSONObject bindInfo = activity.bindInfo.getVerifyCodeParams();
		return ServerApi.getInstance(
				PhoneBindingActivity.activity)
				.requestVerifyCode(bindInfo.toString());
	}

	@Override
	protected void onPostExecute(ServerResponse result) {
		super.onPostExecute(result);
		Toast toast;
		// Unlike PhoneBindTask, this task never finishes the activity.
		if (result == null) {
			toast = Toast.makeText(PhoneBindingActivity.activity, "服务器内部错误，请您联系客服", Toast.LENGTH_SHORT);
		} else if (result.code != 1) {
			// Example: a code of 0 with a null msg shows the parameter-error text, and with a msg
			// it shows that msg.
			String str = result.msg != null ? result.msg : "参数错误";
			toast = Toast.makeText(PhoneBindingActivity.activity, str, Toast.LENGTH_SHORT);
		} else {
			// 获取验证码成功，开启读秒
			new ButtonCountDownTimer(PhoneBindingActivity.activity, this.activity.getCodeButton, 60 * 1000L, 1000L)
					.start();
			toast = Toast.makeText(PhoneBindingActivity.activity, "获取验证码成功,请查看手机!", Toast.LENGTH_SHORT);
		}
		toast.show();
	}
}
