/*
 * Login result callback: success gets LogincallBack, failure gets LoginErrorMsg.
 */
package com.velvovan.sdk.domain;

public interface OnLoginListener {
    /**
     * 登录成功回调
     */
    void loginSuccess(LogincallBack result);

    /**
     * 登录错误
     */
    void loginError(LoginErrorMsg errorInfo);
}
