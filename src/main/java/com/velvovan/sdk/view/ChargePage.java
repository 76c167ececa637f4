/*
 * Builds the recharge screen by inflating its layout and finding the payment-method list, a
 * vertical content pager and a slider view. It then starts LoadChannelsTask to fetch channels in
 * the background. When that task finishes, it fills the static channels list, binds
 * PayMethodAdapter to the list and puts the pay pages from createPayMethods into the pager. Row
 * taps go to ChannelClickListener and page changes go to ChargePageListener. Both listeners read
 * this object's package-private fields and switch the window's soft-input mode by position.
 */
package com.velvovan.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.ChannelMessage;
import com.velvovan.sdk.domain.SerializableMarker;
import com.velvovan.sdk.pager.VerticalViewPager;
import com.velvovan.sdk.ui.AlipayPayView;
import com.velvovan.sdk.ui.PayChannelView;
import com.velvovan.sdk.ui.PayFragment;
import com.velvovan.sdk.ui.PlatformCoinPayFragment;
import com.velvovan.sdk.ui.VoucherPayFragment;
import com.velvovan.sdk.ui.WechatWapPayView;
import com.velvovan.sdk.util.Logger;
import com.velvovan.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class ChargePage extends BaseView {
	public static boolean initialized = false;
	/**
	 * Shared by every ChargePage instance. Each LoadChannelsTask overwrites it when it finishes,
	 * and the adapter and createPayMethods read it, so the last task to finish decides what every
	 * page shows.
	 */
	public static List channels;
	List payMethods;
	PayMethodAdapter payAdapter;
	InputMethodManager inputMethodManager;
	Activity activity;
	Context context;
	ListView payList;
	VerticalViewPager contentPager;
	View sliderView;
	private TextView backView;
	private ImageView ingameIcon;
	private TextView addText;
	/**
	 * Orientation is captured once at construction. Both listeners read it to choose a soft-input
	 * mode.
	 */
	boolean portrait;

	public ChargePage(FragmentActivity activity, final SerializableMarker attachGame) {
		inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		this.activity = activity;
		context = activity.getApplicationContext();
		portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = inflater.inflate(MResource.getIdByName(context,
				"layout", "ttw_charge"), null);
		payList = (ListView) rootView.findViewById(MResource
				.getIdByName(context, "id", "lv_pay"));
		// This only starts the background fetch. The adapters are bound later, when the task posts
		// its result, and that step reads payList and contentPager.
		loadChannels(activity);
		payList.setOnItemClickListener(new ChannelClickListener(this));
		contentPager = (VerticalViewPager) rootView.findViewById(MResource
				.getIdByName(context, "id", "dv_chargeContent"));
		sliderView = rootView.findViewById(MResource.getIdByName(
				context, "id", "v_slider"));
		backView = (TextView) rootView.findViewById(MResource.getIdByName(context, "id", "tv_back"));
		ingameIcon = (ImageView) rootView.findViewById(MResource.getIdByName(context, "id", "iv_ingame"));
		addText = (TextView) rootView.findViewById(MResource.getIdByName(context, "id", "tv_add"));
		addText.setText("欢迎您的充值，谢谢您的支持!");
		Logger.msg("SDKAppService.notice"+  SDKAppService.notice);
	}

	private void loadChannels(FragmentActivity activity) {
		new LoadChannelsTask(ChargePage.this, activity).execute(new Void[0]);
	}

	/**
	 * Maps each channel id to a key and builds one pay page per handled key. Unlisted ids and
	 * "zfbwap" (key 4) add no page, so the result can be shorter than channels. Returns an empty
	 * list when channels is null.
	 */
	public List createPayMethods() {
		List payPages = new ArrayList();
		if(channels != null){
			int size = channels.size();
			Logger.msg("查询到channels的个数:"+ channels.size());
			for(int i = 0;i < size;i++){
				PayChannelView payPage = null;
				String channelId = ((ChannelMessage)channels.get(i)).channelId;
				int key = -1;
				switch (channelId) {
				case "ptb":
					key = 0;
					break;
				case "djq":
					key = 1;
					break;
				case "zfb":
					key = 2;
					break;
				case "wx":
					key = 3;
					break;
				case "zfbwap":
					key = 4;
					break;
				case "wxwap":
					key = 5;
					break;
				}
				// For example, "djq" gives key 1 and a VoucherPayFragment carrying that channel's
				// channelExt. For "ptb", parseDouble throws NumberFormatException if channelExt is
				// not numeric.
				switch (key) {
				case 0:
					// the platform-coin channel brings the account's coin balance
					SDKAppService.coinBalance = Double.parseDouble(((ChannelMessage)channels.get(i)).channelExt);
					payPage = new PlatformCoinPayFragment(channelId, ((ChannelMessage)channels.get(i)).channelExt);
					break;
				case 1:
					payPage = new VoucherPayFragment(channelId, ((ChannelMessage)channels.get(i)).channelExt);
					break;
				case 2://支付宝充值
					payPage = new AlipayPayView(channelId);
					break;
				case 3://微信充值
					payPage = new PayFragment(channelId);
					break;
				case 4:
					break;
				case 5://微信充值
					payPage = new WechatWapPayView(channelId);
					break;
				}
				if(payPage != null){
					payPages.add(payPage);
				}
			}
			
		}
		return payPages;
	}

	/**
	 * One listener serves both the back text and the in-game icon, so the caller must tell them
	 * apart by view id.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		backView.setOnClickListener(clickListener);
		ingameIcon.setOnClickListener(clickListener);
	}

	public View getRootView() {
		return rootView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The id is looked up by name on every click. Only tv_moblieCard gets adjust-nothing; any
		// other clicked view switches the window to resize.
		if (id == MResource.getIdByName(context,
				"id", "tv_moblieCard")) {
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		} else {
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}
	}

}
