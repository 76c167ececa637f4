package com.velvovan.sdk.domain;

/**
 * 登录成功的回调
 */
public class LogincallBack {
    /**
     * Filled on success and passed to OnLoginListener.loginSuccess.
     */
    public String username;//用户ID
    public String sign;//验证签名
    public long logintime;//登录时间
}
