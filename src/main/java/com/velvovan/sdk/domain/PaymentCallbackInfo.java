package com.velvovan.sdk.domain;

/**
 * 支付成功返回的信息.
 */
public class PaymentCallbackInfo {
    //支付前指定的价格
    public double money;
    //提示内容
    public String msg;
}
