package com.velvovan.sdk.domain;

/**
 * Error payload for OnLoginListener.loginError, holding a status code and a message.
 */
public class LoginErrorMsg {
    //状态码
    public int code;
    //错误信息
    public String msg;

    /**
     * 登录异常返回信息
     *
     * @param code
     * @param msg
     */
    public LoginErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
