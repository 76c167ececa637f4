/*
 * Posts the phone-binding parameters to the server off the main thread, then dismisses the loading
 * dialog, shows a toast for the result and closes the binding activity. It uses the static
 * PhoneBindingActivity.activity as context and this task's activity instance for bindInfo.
 */
package com.velvovan.sdk.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.ServerApi;

import org.json.JSONObject;

/**
 * 发送手机绑定请求
 */
class PhoneBindTask extends AsyncTask<Void, Void, ServerResponse> {
	final PhoneBindingActivity activity;
	PhoneBindTask(PhoneBindingActivity activity){
		this.activity=activity;
	}
	@Override
	protected ServerResponse doInBackground(Void... params) {
		// bindInfo builds its request from the static activity reference, not from the instance
		// held by this task.
		JSONObject bindInfo = activity.bindInfo.getBindParams(PhoneBindingActivity.activity);
		return ServerApi.getInstance(
				PhoneBindingActivity.activity)
				.bindVisitor(bindInfo.toString());
	}

	@Override
	protected void onPostExecute(ServerResponse result) {
		try {
			LoadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast toast;
		if (result == null) {
			toast = Toast.makeText(PhoneBindingActivity.activity, "服务器异常，请联系客服!", Toast.LENGTH_SHORT);
		} else if (result.code != 1) {
			// A failed response without a message falls back to a generic parameter-error toast.
			String str = result.msg != null ? result.msg : "参数错误";
			toast = Toast.makeText(PhoneBindingActivity.activity, str, Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(PhoneBindingActivity.activity, "手机绑定成功!", Toast.LENGTH_SHORT);
		}
		toast.show();
		// The activity is finished whatever the outcome, including a null response.
		activity.finish();
	}
}
