package com.velvovan.sdk.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.LocalStorage;
import com.velvovan.sdk.util.ServerApi;

/**
 * 网页支付下单，成功后打开支付网页（请求码200，关闭时返回300）
 */
class WebPayTask extends AsyncTask<Void, Void, ServerResponse> {
	final AlipayPayView fragment;

	WebPayTask(AlipayPayView fragment) {
		this.fragment = fragment;
	}

	@Override
	protected ServerResponse doInBackground(Void... params) {
		fragment.orderNo = fragment.generateOrderNo();
		return ServerApi.getInstance(fragment.context)
				.placeOrder(fragment.channel, fragment.money, SDKAppService.loginParams.token, fragment.roleId, fragment.serverId, SDKAppService.gameId, fragment.orderNo,
						LocalStorage.initialize(fragment.context).getValue("imei").equals("") ? SDKAppService.deviceInfo.imei
								: LocalStorage.initialize(fragment.context).getValue("imei"), SDKAppService.appId, SDKAppService.channelId, fragment.productName, fragment.productDesc, fragment.attach);
	}

	@Override
	protected void onPostExecute(ServerResponse result) {
		LoadingDialog.dismiss();
		if (result != null && result.code == 1) {
			Intent intent = new Intent(fragment.getActivity(), WebPayActivity.class);
			intent.putExtra("url", result.data);
			fragment.getActivity().startActivityForResult(intent, 200);
		} else {
			Toast.makeText(fragment.context, result == null ? "服务器内部错误，请您联系客服" : result.msg, Toast.LENGTH_SHORT).show();
		}
	}
}
