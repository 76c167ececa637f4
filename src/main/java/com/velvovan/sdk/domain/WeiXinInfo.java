/*
 * Holds the token fields of a WeChat login reply as public fields, with a readable toString.
 */
package com.velvovan.sdk.domain;

import java.io.Serializable;

/**
 * 封装微信登录返回的用户信息
 */
public class WeiXinInfo implements Serializable {

    /**
     * expiresIn below is a lifetime in seconds, as the note says.
     */
    public String accessToken;
    /*
    access_token接口调用凭证

    expires_in access_token接口调用凭证超时时间，单位（秒）
    refresh_token 用户刷新access_token
    openid 授权用户唯一标识
    scope 用户授权的作用域，使用逗号（,）分隔
    */

    public int expiresIn;

    public String refreshToken;

    public String openId;

    public String scope;

    public String unionId;

    @Override
    public String toString() {
        // Labels use the snake_case reply names, not the Java field names.
        return "WeiXinInfo{" +
                "access_token='" + accessToken + '\'' +
                ", expires_in=" + expiresIn +
                ", refresh_token='" + refreshToken + '\'' +
                ", openid='" + openId + '\'' +
                ", scope='" + scope + '\'' +
                ", unionid='" + unionId + '\'' +
                '}';
    }


}
