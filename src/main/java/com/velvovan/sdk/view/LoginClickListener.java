/*
 * Routes clicks from the login dialog by view id. The login button passes the username and
 * identify text to the dialog's listener, and the cancel button calls onCancel. Any other view
 * does nothing.
 */
package com.velvovan.sdk.view;

import android.view.View;

import com.velvovan.sdk.util.MResource;

class LoginClickListener implements View.OnClickListener {
	final LoginDialog dialog;
	LoginClickListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == MResource.getIdByName(dialog.context,
				"id", "btn_in")) {
			dialog.listener.onLogin(dialog.usernameEdit.getText().toString(), dialog.identifyEdit.getText().toString());
		}
		if (viewId == MResource.getIdByName(dialog.context,
				"id", "btn_cancel")) {
			dialog.listener.onCancel();
		}
	}
	
}
