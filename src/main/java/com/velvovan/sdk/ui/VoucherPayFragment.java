/*
 * Pay page for spending vouchers, built like the platform-coin page: onCreate reads intent extras,
 * onCreateView fills the shared pay layout with amount, account and voucher balance, and a pay
 * click starts a VoucherPayTask when the price fits. Unlike the coin page, the price shown is the
 * raw intent amount and the check is against the balance string passed to the constructor, parsed
 * as a double. It also relabels the surplus view for vouchers.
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

public class VoucherPayFragment extends PayChannelView implements
		View.OnClickListener {
	String productDesc;
	String roleId;

	String serverId;
	String productName;
	/**
	 * Filled by VoucherPayTask just before it places the order.
	 */
	String orderNo;
	String attach;
	String channel;
	/**
	 * Set from the intent, then from the parsed price on each pay click; VoucherPayTask reads it
	 * for the order and for both callbacks.
	 */
	double money;
	/**
	 * Package-visible so VoucherPayTask can update it after payment.
	 */
	TextView ttbCountView;
	/**
	 * Must hold a decimal number, since each pay click parses it with Double.parseDouble.
	 */
	private String balance;

	private TextView yuanView;
	private TextView surplusView;
	private TextView productNameView;
	
	public VoucherPayFragment(String channel, String balance) {
		this.channel = channel;
		this.balance = balance;
	}

	@Override
	public void onClick(View v) {
		// 点击支付按钮
		if (payButton != null && v.getId() == payButton.getId()) {
			money = Double.parseDouble(priceCountView.getText().toString());
			// Compares against the voucher balance passed to the constructor.
			if (money <= Double.parseDouble(balance)) {
				LoadingDialog.show(getActivity(),"正在充值中...");
				new VoucherPayTask(this).execute();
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

		// Example: an intent amount of 30 is shown as "30.0", which the pay click parses back to
		// 30.0.
		priceCountView.setText(String.valueOf(money));
		yuanView.setText("代金券");
		productNameView.setText(productName);
		countNumberView.setText(SDKAppService.loginParams.account);
		ttbCountView.setText(balance);

		payButton.setOnClickListener(this);
		// Only this page sets tv_surplus; the coin page leaves it as the layout defines it.
		surplusView = (TextView) rootView.findViewById(MResource.getIdByName(
				context, "id", "tv_surplus"));
		surplusView.setText("代金券余额");
		return rootView;
	}

}
