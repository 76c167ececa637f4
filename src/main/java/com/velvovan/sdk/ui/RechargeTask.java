/*
 * RechargeTask places an order for a PlatformCoinPayFragment on a background thread and then
 * reports the outcome on the main thread. doInBackground generates a new order number, stores it
 * on the fragment and sends the fragment's order fields, together with global SDK identifiers, to
 * ServerApi.placeOrder. onPostExecute dismisses the loading dialog, sets ChargePage.initialized
 * from the result and notifies ChargeActivity.paymentListener. In both outcomes it then starts
 * SDKAppService with a "login_success" extra, shows the current coin balance and finishes the
 * activity.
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

/**
 * 充值的异步请求任务
 * */
class RechargeTask extends AsyncTask<Void, Void, ServerResponse> {
    final PlatformCoinPayFragment fragment;
    
    RechargeTask(PlatformCoinPayFragment fragment) {
        this.fragment = fragment;
    }

    protected ServerResponse requestPayment(Void... params) {
        // A new order number is generated for every execution and stored on the fragment before
        // the request is sent.
        fragment.orderNo = fragment.generateOrderNo();
        return ServerApi.getInstance(fragment.getActivity())
                .placeOrder(fragment.channel, fragment.money, SDKAppService.loginParams.account, fragment.roleId, fragment.serverId, SDKAppService.gameId, fragment.orderNo,
                        LocalStorage.initialize(fragment.context).getValue("imei").equals("") ? SDKAppService.deviceInfo.imei
                                : LocalStorage.initialize(fragment.context).getValue("imei"), SDKAppService.appId, SDKAppService.channelId, fragment.productName, fragment.productDesc, fragment.attach);
    }

    protected void onPaymentResult(ServerResponse result) {
        try {
            // Wrapped so that an exception from the dialog cannot stop the listener callbacks
            // below.
            LoadingDialog.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Only code 1 counts as success; a null result or any other code reports an error with
        // code -1 and the attempted amount.
        if (result != null && result.code == 1) {
            ChargePage.initialized = true;
            PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
            callbackInfo.money = fragment.money;
            callbackInfo.msg = "游币充值成功";
            ChargeActivity.paymentListener.paymentSuccess(callbackInfo);
        } else {
            ChargePage.initialized = false;
            PaymentErrorMsg errorMsg = new PaymentErrorMsg();
            errorMsg.code = -1;
            errorMsg.msg = "";
            errorMsg.money = fragment.money;
            ChargeActivity.paymentListener.paymentError(errorMsg);
        }
        super.onPostExecute(result);

        // Reached in both branches, so the service is restarted whether or not the recharge
        // succeeded.
        Intent intent = new Intent(fragment.context, SDKAppService.class);
        intent.putExtra("login_success", "login_success");
        fragment.context.startService(intent);

        // Shows SDKAppService.coinBalance as it stands at this moment, just before the activity
        // finishes.
        fragment.ttbCountView.setText(SDKAppService.coinBalance + "");
        fragment.getActivity().finish();
    }

    @Override
    protected ServerResponse doInBackground(Void... params) {
        return requestPayment(params);
    }

    @Override
    protected void onPostExecute(ServerResponse result) {
        onPaymentResult(result);
    }
}
