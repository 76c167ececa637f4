/*
 * Payment result callback: success gets PaymentCallbackInfo, failure gets PaymentErrorMsg.
 */
package com.velvovan.sdk.domain;

public interface OnPaymentListener {
    void paymentSuccess(PaymentCallbackInfo result);

    void paymentError(PaymentErrorMsg errorInfo);
}
