/*
 * WxPayTask places a WeChat order for PayFragment on a background thread. On the main thread it
 * either passes the server's order data to payHelper.pay to open WeChat payment, or shows a toast.
 * Any exception thrown by placeOrder is caught and becomes a null result, which shows a fixed
 * local error message instead of a server message.
 */
package com.velvovan.sdk.ui;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.ApiUrls;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.LocalStorage;
import com.velvovan.sdk.util.Logger;
import com.velvovan.sdk.util.ServerApi;

/**
 * 微信支付的异步任务
 * */
class WxPayTask extends AsyncTask<Void, Void, ServerResponse> {
    final PayFragment fragment;
    
    WxPayTask(PayFragment fragment) {
        this.fragment = fragment;
    }

    protected ServerResponse requestWxOrder(Void... params) {
        // The device id is chosen as in RechargeTask: the stored "imei" value, or deviceInfo.imei
        // when the stored value is empty.
        fragment.orderNo = fragment.generateOrderNo();

        try {
            return ServerApi.getInstance(fragment.context)
                    .placeOrder(fragment.channel, fragment.money, SDKAppService.loginParams.account, fragment.roleId, fragment.serverId, SDKAppService.gameId, fragment.orderNo,
                            LocalStorage.initialize(fragment.context).getValue("imei").equals("") ? SDKAppService.deviceInfo.imei
                                    : LocalStorage.initialize(fragment.context).getValue("imei"), SDKAppService.appId, SDKAppService.channelId, fragment.productName, fragment.productDesc, fragment.attach);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onWxOrderResult(ServerResponse result) {
        super.onPostExecute(result);
        try {
            LoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        String tip;

        // Code 1 means the order was created; result.data is handed to the pay helper unchanged.
        if (result != null && result.code == 1) {
            if (ApiUrls.debugEnabled)
                Logger.msg("" + result.data);
            fragment.payHelper.pay(fragment.getActivity(), result.data);
        } else {
            // A null result gets the fixed message; otherwise the server's own msg is shown.
            tip = (result == null) ? "微信本地服务器错误！" : result.msg;
            Toast.makeText(fragment.context, tip, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected ServerResponse doInBackground(Void... params) {
        return requestWxOrder(params);
    }

    @Override
    protected void onPostExecute(ServerResponse result) {
        onWxOrderResult(result);
    }
}
