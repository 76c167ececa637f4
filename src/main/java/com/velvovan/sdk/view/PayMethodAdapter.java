/*
 * Feeds the charge page's channel list to its ListView, one row per ChannelMessage. Each row shows
 * the channel description and an icon chosen by channel id. Rows reuse recycled views through a
 * PayMethodHolder stored as the view's tag.
 */
package com.velvovan.sdk.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovan.sdk.domain.ChannelMessage;
import com.velvovan.sdk.util.MResource;

class PayMethodAdapter extends BaseAdapter {
	final ChargePage page;

	PayMethodAdapter(ChargePage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		// Reports zero rows until LoadChannelsTask has stored a list.
		return page.channels != null ? page.channels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return page.channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, and ChannelClickListener uses it as the pager index.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// Only a freshly inflated row gets a new holder; a recycled row already carries one in its
		// tag.
		if (view == null) {
			view = page.inflater.inflate(
					MResource.getIdByName(page.context, "layout",
							"ttw_charge_list"), null);
			PayMethodHolder newHolder = new PayMethodHolder();
			newHolder.nameText = (TextView) view.findViewById(MResource
					.getIdByName(page.context, "id", "tv_paymethod"));
			newHolder.iconView = (ImageView) view.findViewById(MResource
					.getIdByName(page.context, "id", "iv_payicon"));
			view.setTag(newHolder);
		}
		ImageView iconView;
		Context context;
		String resName;
		PayMethodHolder holder = (PayMethodHolder) view.getTag();
		String channelId = ((ChannelMessage)page.channels.get(position)).channelId;
		// Each handled id names a drawable. "zfb" and "zfbwap" share one icon, as do "wx" and
		// "wxwap". The drawable id is then resolved by name after the switch.
		switch (channelId) {
		case "ptb":
			holder.nameText.setText(((ChannelMessage)page.channels.get(position)).channelDes);
			iconView = holder.iconView;
			context = page.context;
			resName = "main_pay_ptb_normal";
			break;
		case "djq":
			holder.nameText.setText(((ChannelMessage)page.channels.get(position)).channelDes);
			iconView = holder.iconView;
			context = page.context;
			resName = "main_djqnormol_btn";
			break;
		case "zfb":
			holder.nameText.setText(((ChannelMessage)page.channels.get(position)).channelDes);
			iconView = holder.iconView;
			context = page.context;
			resName = "main_pay_alipaynormal_btn";
			break;
		case "wx":
			holder.nameText.setText(((ChannelMessage)page.channels.get(position)).channelDes);
			iconView = holder.iconView;
			context = page.context;
			resName = "main_wechat_icon_normal";
			break;
		case "zfbwap":
			holder.nameText.setText(((ChannelMessage)page.channels.get(position)).channelDes);
			iconView = holder.iconView;
			context = page.context;
			resName = "main_pay_alipaynormal_btn";
			break;
		case "wxwap":
			holder.nameText.setText(((ChannelMessage)page.channels.get(position)).channelDes);
			iconView = holder.iconView;
			context = page.context;
			resName = "main_wechat_icon_normal";
			break;
		// Unknown channel ids show their description and no icon.
		default:
			holder.nameText.setText(((ChannelMessage)page.channels.get(position)).channelDes);
			// Clearing the image stops a recycled row from showing the icon of the channel it
			// displayed before. The early return skips the lookup below, which would have no
			// resName.
			holder.iconView.setImageDrawable(null);
			return view;
		}
		iconView.setImageResource(MResource.getIdByName(context, "drawable",
				resName));
		return view;
	}

}
