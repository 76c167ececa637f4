/*
 * Logs the user out off the main thread. The background step sends the logout JSON built from the
 * current login params to the server. The main-thread step then clears the login flag, removes the
 * float view and stops SDKAppService.
 */
package com.velvovan.sdk;

import android.content.Intent;
import android.os.AsyncTask;

import com.velvovan.sdk.util.ServerApi;

import org.json.JSONObject;

class LogoutTask extends AsyncTask<Void, Void, Void> {
	final SDKManager manager;

	LogoutTask(SDKManager manager) {
		this.manager = manager;
	}

	protected Void uploadLogoutInfo(Void... args) {
		// recycle starts this task only when loginParams is non-null, and this dereference relies
		// on that check.
		JSONObject json = SDKAppService.loginParams.buildLogoutJson(SDKManager.context);
		ServerApi.getInstance(SDKManager.context).logout(json.toString());
		return null;
	}

	protected void onLogoutDone(Void result) {
		super.onPostExecute(result);
		SDKAppService.isLogin = false;
		manager.removeFloatView();
		SDKManager.context.stopService(new Intent(SDKManager.context,SDKAppService.class));
	}

	@Override
	protected Void doInBackground(Void... params) {
		return  uploadLogoutInfo(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onLogoutDone(result);
	}
}
