package com.velvovan.sdk.view;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.velvovan.sdk.db.LoginDao;
import com.velvovan.sdk.domain.RequestParams;
import com.velvovan.sdk.util.Logger;

/**
 * Reads the most recently stored login off the UI thread and fills the login dialog with it on the
 * UI thread.
 */
class AccountLoadTask extends AsyncTask<Void, Void, RequestParams> {

	AccountLoadTask(LoginDialog2 dialog2) {
		this.dialog = dialog2;
	}

	final LoginDialog2 dialog;

	@Override
	protected RequestParams doInBackground(Void... params) {
		try {
			return LoginDao.getInstance(dialog.activity).getLastLogin();
		} catch (Exception e) {
			// Any database failure is logged and treated as no stored login.
			Logger.msg("获取Sqilite错误:" + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(RequestParams result) {
		// A stored login counts only when both account and password are non-empty; otherwise the
		// plain login view is shown.
		if (result == null || TextUtils.isEmpty(result.account)
				|| TextUtils.isEmpty(result.password)) {
			dialog.resetLoginView();
		} else {
			// Credentials from a successful registration take precedence over the stored login.
			if (RegisterView.loginSucceeded) {
				dialog.usernameEdit.setText(RegisterView.username);
				dialog.passwordEdit.setText(RegisterView.password);
				dialog.accountView.setText(RegisterView.username);
			} else {
				// The stored account goes into the username field and the stored password into the
				// password field.
				dialog.usernameEdit.setText(result.account);
				dialog.passwordEdit.setText(result.password);
				dialog.accountView.setText(result.account);
			}

			if (dialog.hasAccounts) {
				dialog.showAccountList();
			} else {
				dialog.resetLoginView();
			}
		}
		super.onPostExecute(result);
	}

}
