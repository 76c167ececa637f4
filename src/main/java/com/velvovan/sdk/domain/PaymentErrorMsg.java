/*
 * Public-field holder for a failed payment's amount, description and code.
 */
package com.velvovan.sdk.domain;

public class PaymentErrorMsg {
    // 支付金额
    public double money;
    //   错误描述
    public String msg;
    //  错误码
    public int code;
}
