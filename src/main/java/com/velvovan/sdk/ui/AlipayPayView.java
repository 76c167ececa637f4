package com.velvovan.sdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.MResource;

/**
 * 网页支付页面（支付宝）：下单后在网页中完成支付
 */
public class AlipayPayView extends PayChannelView implements View.OnClickListener {
	String channel;
	String orderNo;
	String roleId;
	String serverId;
	String productName;
	String productDesc;
	String attach;
	double money;

	public AlipayPayView(String channel) {
		this.channel = channel;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity().getApplicationContext();
		Intent intent = getActivity().getIntent();
		roleId = intent.getStringExtra("roleid");
		serverId = intent.getStringExtra("serverid");
		money = intent.getDoubleExtra("money", 1.00);
		productName = intent.getStringExtra("productname");
		productDesc = intent.getStringExtra("productdesc");
		attach = intent.getStringExtra("attach");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(MResource.getIdByName(context, "layout", "ttw_alipay_pay"), null);
		rootView.findViewById(MResource.getIdByName(context, "id", "ll_acount_surplus")).setVisibility(View.GONE);
		((TextView) rootView.findViewById(MResource.getIdByName(context, "id", "tv_gold_count"))).setText(productName);
		priceView = (TextView) rootView.findViewById(MResource.getIdByName(context, "id", "tv_price_count"));
		payButton = (TextView) rootView.findViewById(MResource.getIdByName(context, "id", "tv_pay"));
		accountView = (TextView) rootView.findViewById(MResource.getIdByName(context, "id", "tv_count_number"));
		accountView.setText(SDKAppService.loginParams.token);
		priceView.setText(money + "");
		payButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == payButton.getId()) {
			LoadingDialog.show(getActivity(), context.getString(MResource.getIdByName(context, "string", "loading")));
			new WebPayTask(this).execute();
		}
	}
}
