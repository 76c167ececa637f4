/*
 * Carries the account name passed to OnLogoutListener.logoutSuccess on logout.
 */
package com.velvovan.sdk.domain;

public class LogoutcallBack {
    //      注销的回调，username参数为用户名
    public String username;
}
