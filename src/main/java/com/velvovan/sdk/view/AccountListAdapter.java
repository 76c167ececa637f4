/*
 * Adapts the dialog's shared accountList to list rows. getCount and getItem read that list
 * directly, and getView inflates the item layout looked up by name, writes the account into its
 * text view and binds a DeleteClickListener carrying the row position. Code that changes the list
 * elsewhere must call notifyDataSetChanged so rows match.
 */
package com.velvovan.sdk.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovan.sdk.util.MResource;

/**
 * Lists saved accounts from the dialog's accountList, showing each account with a delete button.
 */
class AccountListAdapter extends BaseAdapter {

	AccountListAdapter(LoginDialog2 dialog2) {
		this.dialog = dialog2;
	}

	final LoginDialog2 dialog;

	private ImageView deleteButton;

	@Override
	public int getCount() {
		return this.dialog.accountList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dialog.accountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift when a row above is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows skip inflation but still get a new listener, because their position may
		// differ.
		if (convertView == null) {
			convertView = this.dialog.inflater
					.inflate(MResource.getIdByName(dialog.activity, "layout", "main_pw_list_item"), null);
		}

		TextView tvUsername = (TextView) convertView.findViewById(MResource
				.getIdByName(dialog.activity, "id", "tv_username"));
		// deleteButton holds only the button of the last row built.
		this.deleteButton = (ImageView) convertView.findViewById(MResource
				.getIdByName(dialog.activity, "id", "ib_delete"));
		this.deleteButton.setOnClickListener(new DeleteClickListener(this,
				position));
		tvUsername.setText(this.dialog.accountList.get(position).account);
		return convertView;
	}

}
