/*
 * Places a voucher order for the fragment in the background and reports the result to
 * ChargeActivity.paymentListener. doInBackground creates an order number and passes the fragment's
 * fields, the logged-in account and device and app values to ServerApi.placeOrder. onPostExecute
 * dismisses the loading dialog, sets ChargePage.initialized and sends a success or error callback,
 * then starts SDKAppService with a login_success extra, shows the service's coin balance and
 * finishes the host activity.
 */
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

class VoucherPayTask extends AsyncTask<Void, Void, ServerResponse> {
	final VoucherPayFragment fragment;


	VoucherPayTask(VoucherPayFragment fragment){
		this.fragment = fragment;
	}
	@Override
	protected ServerResponse doInBackground(Void... params) {
		// The order number is saved on the fragment as well as sent with the order.
		fragment.orderNo = fragment.generateOrderNo();
		return ServerApi.getInstance(fragment.context)
				.placeOrder(fragment.channel, fragment.money, SDKAppService.loginParams.account,
						fragment.roleId, fragment.serverId, SDKAppService.channelId, fragment.orderNo,
						LocalStorage.initialize(fragment.context).getValue("imei").equals("") ? SDKAppService.deviceInfo.imei
								: LocalStorage.initialize(fragment.context).getValue("imei"),
						SDKAppService.appId, SDKAppService.packageName,
						fragment.productName, fragment.productDesc, fragment.attach);

}
	@Override
	protected void onPostExecute(ServerResponse result) {
		try {
			LoadingDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null response and any code other than 1 both send code -1 to the listener; only the
		// message differs.
		if (result == null) {
			ChargePage.initialized = false;
			PaymentErrorMsg error = new PaymentErrorMsg();
			error.code = -1;
			error.msg = "服务器异常，请联系客服！";
			error.money = fragment.money;
			ChargeActivity.paymentListener.paymentError(error);
		} else if (result.code == 1) {
			// initialized becomes true only when the server returns code 1.
			ChargePage.initialized = true;
			PaymentCallbackInfo info = new PaymentCallbackInfo();
			info.money = fragment.money;
			info.msg = "游币充值成功";
			ChargeActivity.paymentListener.paymentSuccess(info);

		} else {
			ChargePage.initialized = false;
			PaymentErrorMsg error = new PaymentErrorMsg();
			error.code = -1;
			error.msg = "充值失败";
			error.money = fragment.money;
			ChargeActivity.paymentListener.paymentError(error);
		}
		super.onPostExecute(result);

		// These steps run for every outcome, so the service is started and the activity closed
		// after a failed payment too.
		Intent intent = new Intent(fragment.context, SDKAppService.class);
		intent.putExtra("login_success", "login_success");
		fragment.context.startService(intent);
		// Shows SDKAppService.coinBalance, not the voucher balance the page was opened with.
		fragment.ttbCountView.setText(SDKAppService.coinBalance + "");

		fragment.getActivity().finish();

	}
}
