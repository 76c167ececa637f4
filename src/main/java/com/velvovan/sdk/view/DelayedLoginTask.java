/*
 * Waits 2.5 seconds off the UI thread, then starts LoginTask2 with the given autoLogin flag, but
 * only if the username layout is still hidden.
 */
package com.velvovan.sdk.view;

import android.os.AsyncTask;
import android.view.View;

class DelayedLoginTask extends AsyncTask<Void, Void, Void> {

	final boolean autoLogin;

	DelayedLoginTask(LoginDialog2 dialog2, boolean autoLogin) {
		this.dialog = dialog2;
		this.autoLogin = autoLogin;
	}

	final LoginDialog2 dialog;

	@Override
	protected Void doInBackground(Void... params) {
		try {
			Thread.sleep(2500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		// If the username layout became visible during the wait, no login is started.
		if (dialog.usernameLayout.getVisibility() == View.GONE) {
			LoginTask2 loginTask = new LoginTask2(
					dialog, autoLogin);
			loginTask.execute();
		}
		super.onPostExecute(result);
	}

}
