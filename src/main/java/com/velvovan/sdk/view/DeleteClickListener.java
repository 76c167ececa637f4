/*
 * Removes one saved account when its row's delete button is pressed. It clears the form if that
 * account is the one typed, deletes it from the database and from the shared accountList, then
 * refreshes the adapter.
 */
package com.velvovan.sdk.view;

import android.view.View;

import com.velvovan.sdk.db.LoginDao;

class DeleteClickListener implements View.OnClickListener {

	final AccountListAdapter adapter;
	final int position;

	DeleteClickListener(AccountListAdapter accountListAdapter, int position) {
		this.adapter = accountListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The typed username is trimmed, and the stored account is compared as is.
		if (this.adapter.dialog.usernameEdit.getText().toString().trim()
				.equals(this.adapter.dialog.accountList.get(this.position).account)) {
			this.adapter.dialog.usernameEdit.setText("");
			this.adapter.dialog.passwordEdit.setText("");
		}
		// Deleted from the database before the in-memory list so the account is still readable.
		LoginDao.getInstance(this.adapter.dialog.activity).deleteLogin(this.adapter.dialog.accountList.get(
				this.position).account);
		// Removing by index shifts later rows down; their listeners are rebuilt with the new
		// positions on refresh.
		this.adapter.dialog.accountList.remove(this.position);
		if (this.adapter.dialog.accountAdapter != null) {
			this.adapter.dialog.accountAdapter.notifyDataSetChanged();
		}
	}

}
