/*
 * Adapts the activity's menuItems list to a list view, inflating one menu row per item and showing
 * that item as the row's text.
 */
package com.velvovan.sdk.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvovan.sdk.util.MResource;

class ChargeMenuAdapter extends BaseAdapter {
	final ChargeActivity activity;
	ChargeMenuAdapter(ChargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// Reads the list from the activity on every call, so the count follows menuItems as it
		// stands when the list view asks.
		return activity.menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself; items carry no separate stable id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when the list view passes one, so inflation only happens for
		// new rows.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					MResource.getIdByName(activity, "layout", "ttw_menu_list_item"),
					null);
		}

		((TextView) convertView.findViewById(MResource.getIdByName(activity, "id", "tv_menuname")))
				.setText((String) activity.menuItems.get(position));
		return convertView;

	}
}
