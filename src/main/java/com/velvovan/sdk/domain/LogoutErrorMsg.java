package com.velvovan.sdk.domain;

/**
 * Error payload for OnLogoutListener.logoutError, holding a code and a message.
 */
public class LogoutErrorMsg {
    //状态码
    public int code;
    //错误信息
    public String msg;

    /**
     * 登出异常返回信息
     *
     * @param code
     * @param msg
     */
    public LogoutErrorMsg(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

}
