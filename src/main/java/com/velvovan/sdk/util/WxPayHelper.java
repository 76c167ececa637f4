/*
 * Starts a WeChat app payment from order data. getInstance creates one IWXAPI and registers it
 * with ApiUrls.wxAppId on first use, so SDKAppService.initialize must have set that id before.
 * Later calls keep the first instance, whatever activity they pass. pay parses the order JSON into
 * a WeChatPayBean, copies it into a PayReq, clears the shared result in BaseApplication, starts
 * WXPayEntryActivity with request code 300, and then sends the request to WeChat.
 */
package com.velvovan.sdk.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvovan.sdk.domain.WeChatPayBean;
import com.velvovan.sdk.wxapi.WXPayEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信App支付
 */
public class WxPayHelper {

    private static WxPayHelper instance;
    private final IWXAPI api;

    private WxPayHelper(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), ApiUrls.wxAppId);
        api.registerApp(ApiUrls.wxAppId);
    }

    public static WxPayHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new WxPayHelper(activity);
        }
        return instance;
    }

    /**
     * 按下单返回的数据发起微信支付，结果由WXPayEntryActivity保存，
     * 它关闭后回到ChargeActivity.onActivityResult(300, 0)
     */
    public void pay(Activity activity, String data) {
        WeChatPayBean bean = new WeChatPayBean();
        try {
            // If any key is missing or the data is not JSON, pay stops with a toast before
            // anything is started.
            JSONObject json = new JSONObject(data);
            bean.setAppid(json.getString("appid"));
            bean.setPartnerid(json.getString("partnerid"));
            bean.setPrepayid(json.getString("prepayid"));
            bean.setNoncestr(json.getString("noncestr"));
            bean.setTimestamp(json.getString("timestamp"));
            bean.setPackages(json.getString("package"));
            bean.setSign(json.getString("sign"));
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, "微信支付参数错误", Toast.LENGTH_SHORT).show();
            return;
        }
        Logger.msg(bean.toString());
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.packageValue = bean.getPackages();
        req.sign = bean.getSign();

        BaseApplication.payType = "WeChatPay";
        // Cleared so that a result left from an earlier payment is not read as this one's.
        BaseApplication.baseResp = null;
        activity.startActivityForResult(new Intent(activity, WXPayEntryActivity.class), 300);
        api.sendReq(req);
    }
}
