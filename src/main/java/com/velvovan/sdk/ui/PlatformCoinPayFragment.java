/*
 * Pay page for spending platform coins: onCreate reads role, server, amount and product details
 * from the host activity's intent, onCreateView inflates the shared pay layout and fills it, and a
 * pay click checks the shown price against SDKAppService.coinBalance before starting a
 * RechargeTask. The context, price view, pay button and account view it fills are inherited from
 * PayChannelView. The balance passed to the constructor is only displayed.
 */
package com.velvovan.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.MResource;

public class PlatformCoinPayFragment extends PayChannelView implements
		View.OnClickListener {
	String productDesc;
	String roleId;

	String serverId;
	String productName;
	String orderNo;
	String attach;
	String channel;
	/**
	 * Starts as the intent amount and is overwritten by the parsed price on each pay click.
	 */
	double money;
	/**
	 * 游币余额
	 */
	TextView ttbCountView;
	private String balance;// 游币余额

	private TextView yuanView;

	private TextView productNameView;
	
	public PlatformCoinPayFragment(String channel, String balance) {
		this.channel = channel;
		this.balance = balance;
	}

	@Override
	public void onClick(View v) {
		// 点击支付按钮
		if (payButton != null && v.getId() == payButton.getId()) {
			// Example: an intent amount of 6 is shown as "60.0", so money becomes 60.0 here and is
			// compared with coinBalance.
			money = Double.parseDouble(priceCountView.getText().toString());
			// An equal amount is allowed; only a strictly larger price is refused with a toast.
			if (money <= SDKAppService.coinBalance) {
				LoadingDialog.show(getActivity(),"正在充值中...");
				new RechargeTask(this).execute();
			} else {
				Toast.makeText(context, "貌似游币不够！快去充值吧，骚年", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity().getApplicationContext();
		Intent intent = getActivity().getIntent();
		roleId = intent.getStringExtra("roleid");// 获取角色ID
		serverId = intent.getStringExtra("serverid");// 获取服务器ID
		// Defaults to 1 when the intent carries no money extra.
		money = intent.getDoubleExtra("money", 1);
		productName = intent.getStringExtra("productname");
		productDesc = intent.getStringExtra("productdesc");
		attach = intent.getStringExtra("attach");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		rootView = inflater.inflate(MResource.getIdByName(getActivity(),
				"layout", "ttw_alipay_pay"), null);
		yuanView = (TextView) rootView
				.findViewById(MResource.getIdByName(context, "id", "tv_yuan"));
		priceCountView = (TextView) rootView
				.findViewById(MResource.getIdByName(context, "id",
						"tv_price_count"));
		payButton = (TextView) rootView.findViewById(MResource.getIdByName(
				context, "id", "tv_pay"));
		productNameView = (TextView) rootView.findViewById(MResource.getIdByName(context,
				"id", "tv_gold_count"));
		countNumberView = (TextView) rootView.findViewById(MResource.getIdByName(
				context, "id", "tv_count_number"));
		ttbCountView = (TextView) rootView.findViewById(MResource.getIdByName(
				context, "id", "tv_ttb_count"));

		// The shown price is ten times the intent amount, e.g. 1 becomes "10.0".
		priceCountView.setText(String.valueOf(money * 10));
		yuanView.setText("平台币");
		productNameView.setText(productName);
		// Requires SDKAppService.loginParams to be set, which LoginTask does on a successful
		// login.
		countNumberView.setText(SDKAppService.loginParams.account);
		ttbCountView.setText(balance);

		// The listener is attached after every view the click handler reads has been found.
		payButton.setOnClickListener(this);
		return rootView;
	}

}
