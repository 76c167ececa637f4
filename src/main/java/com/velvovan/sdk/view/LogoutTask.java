/*
 * Sends the app id, channel id, current account and the notice's id through
 * ServerApi.fetchBulletin in the background. It then finishes the activity whatever the response.
 */
package com.velvovan.sdk.view;

import android.os.AsyncTask;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutTask extends AsyncTask<Void, Void, ServerResponse> {

	LogoutTask(NoticeConfirmListener confirmListener) {
		this.listener = confirmListener;
	}

	final NoticeConfirmListener listener;

	@Override
	protected ServerResponse doInBackground(Void... params) {
		JSONObject param = new JSONObject();
		try {
			param.put("c", SDKAppService.appId);
			param.put("b", SDKAppService.channelId);
			param.put("z", SDKAppService.loginParams.account);
			// getString throws JSONException when the notice has no id. The error is printed and
			// the request goes out without tt.
			param.put("tt", this.listener.notice.getString("id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ServerApi api = ServerApi.getInstance(this.listener.task.dialog.activity);
		return api.fetchBulletin(param.toString());
	}

	@Override
	protected void onPostExecute(ServerResponse result) {
		super.onPostExecute(result);
		// This also runs for a null result, so the activity always closes once the request
		// returns.
		this.listener.task.dialog.activity.finish();
	}

}
