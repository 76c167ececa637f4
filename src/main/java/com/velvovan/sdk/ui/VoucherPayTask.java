package com.velvovan.sdk.ui;

import android.content.Intent;
import android.os.AsyncTask;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.PaymentCallbackInfo;
import com.velvovan.sdk.domain.PaymentErrorMsg;
import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.LocalStorage;
import com.velvovan.sdk.util.ServerApi;
import com.velvovan.sdk.view.ChargePage;

/**
 * Places the order off the main thread, then reports the outcome to the shared payment listener
 * and closes the host activity.
 */
class VoucherPayTask extends AsyncTask<Void, Void, ServerResponse> {
	final VoucherPayFragment activity;


	VoucherPayTask(VoucherPayFragment activity){
		this.activity = activity;
	}
	@Override
	protected ServerResponse doInBackground(Void... params) {
		// A fresh order number is made for every attempt, so a retry never reuses the previous
		// one.
		activity.orderNo = activity.generateOrderNo();
		return ServerApi.getInstance(activity.context)
				.placeOrder(activity.goodsId, activity.money, SDKAppService.loginParams.account,
						activity.roleId, activity.serverId, SDKAppService.channelId, activity.orderNo,
						LocalStorage.initialize(activity.context).getValue("imei").equals("") ? SDKAppService.deviceInfo.imei
								: LocalStorage.initialize(activity.context).getValue("imei"),
						SDKAppService.appId, SDKAppService.packageName,
						activity.productName, activity.productDesc, activity.attach);

}
	@Override
	protected void onPostExecute(ServerResponse result) {
		try {
			LoadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null response and a non-1 code both report code -1; only code 1 counts as success.
		if (result == null) {
			ChargePage.initialized = false;
			PaymentErrorMsg error = new PaymentErrorMsg();
			error.code = -1;
			error.msg = "服务器异常，请联系客服！";
			error.money = activity.money;
			ChargeActivity.paymentListener.paymentError(error);
		} else if (result.code == 1) {
			ChargePage.initialized = true;
			PaymentCallbackInfo info = new PaymentCallbackInfo();
			info.money = activity.money;
			info.msg = "游币充值成功";
			ChargeActivity.paymentListener.paymentSuccess(info);

		} else {
			ChargePage.initialized = false;
			PaymentErrorMsg error = new PaymentErrorMsg();
			error.code = -1;
			error.msg = "充值失败";
			error.money = activity.money;
			ChargeActivity.paymentListener.paymentError(error);
		}
		super.onPostExecute(result);

		// Restarts the service with the login flag, which runs after every outcome, not only
		// success.
		Intent bindService = new Intent(activity.context, SDKAppService.class);
		bindService.putExtra("login_success", "login_success");
		activity.context.startService(bindService);
		activity.ttbCountView.setText(SDKAppService.coinBalance + "");

		// The activity closes whatever the result, so the user never stays on this page after
		// paying.
		activity.getActivity().finish();

	}
}
