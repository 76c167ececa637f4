/*
 * Fetches an announcement for the current account in the background and decides on the UI thread
 * whether to show it. A shown notice hands off to NoticeConfirmListener, whose dismissal runs
 * LogoutTask. Every other path finishes the activity.
 */
package com.velvovan.sdk.view;

import android.os.AsyncTask;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.Logger;
import com.velvovan.sdk.util.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

class NoticeTask extends AsyncTask<Void, Void, ServerResponse> {

	NoticeTask(LoginDialog2 dialog2) {
		this.dialog = dialog2;
	}

	final LoginDialog2 dialog;

	@Override
	protected ServerResponse doInBackground(Void... params) {
		JSONObject param = new JSONObject();
		try {
			param.put("c", SDKAppService.appId);
			param.put("b", SDKAppService.channelId);
			// SDKAppService.loginParams must be set before this runs, because a null value throws
			// outside the JSONException catch.
			param.put("z", SDKAppService.loginParams.account);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ServerApi api = ServerApi.getInstance(dialog.activity);
		return api.getAnnouncement(param.toString());
	}

	@Override
	protected void onPostExecute(ServerResponse result) {
		super.onPostExecute(result);
		// Only code 1 with status 1 shows the notice; any other or malformed response finishes the
		// activity.
		if (result != null && result.code == 1) {
			try {
				// result.data must be JSON with a string content and an integer status. A missing
				// key throws and lands in the catch below.
				JSONObject jsonResult = new JSONObject(result.data);
				String content = jsonResult.getString("content");
				int status = jsonResult.getInt("status");
				if (status == 1) {
					// 显示公告
					RegisterDialog regDialog = new RegisterDialog(dialog.activity, content, null, 2);
					Logger.msg("公告栏显示：" + result.toString());
					regDialog.setCanceledOnTouchOutside(false);
					regDialog.show();
					// The listener is attached after show, so the dialog is already on screen when
					// it is bound.
					regDialog.setListener(new NoticeConfirmListener(this, regDialog, jsonResult));
				} else {
					dialog.activity.finish();
				}
			} catch (Exception e) {
				dialog.activity.finish();
			}
		} else {
			dialog.activity.finish();
		}
	}

}
