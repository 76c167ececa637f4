/*
 * Fills the login form from a tapped account row. It closes the popup, records the chosen account
 * on the dialog, and copies its account and password into both the edit fields and requestParams,
 * so a later login sends them.
 */
package com.velvovan.sdk.view;

import android.view.View;
import android.widget.AdapterView;

class AccountSelectListener implements AdapterView.OnItemClickListener {

	AccountSelectListener(LoginDialog2 dialog2) {
		this.dialog = dialog2;
	}

	final LoginDialog2 dialog;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		this.dialog.accountPopup.dismiss();
		this.dialog.selectedAccount = this.dialog.accountList.get(position);
		this.dialog.usernameEdit.setText(this.dialog.selectedAccount.account);
		this.dialog.passwordEdit.setText(this.dialog.selectedAccount.password);
		this.dialog.usernameEdit.setEnabled(true);
		this.dialog.requestParams.account = this.dialog.selectedAccount.account;
		this.dialog.requestParams.password = this.dialog.selectedAccount.password;
	}

}
