/*
 * Holds the SDK's server addresses as static strings, together with a debug switch and third-party
 * app identifiers that other classes read directly. Each endpoint constant is built during class
 * initialization by appending a path to baseUrl. baseUrl is declared above them, so it is already
 * set when they are computed. Because the constants are final and computed only once, assigning
 * baseUrl later would not change any of them. ServerApi posts to these constants and checks
 * debugEnabled, which starts true, before it logs request and reply data.
 */
package com.velvovan.sdk.util;

/**
 * SDK所有的接口
 */
public class ApiUrls {

    /**
     * 请求的基础Url
     */
    private static String baseUrl = "http://sdk.example";

    /**
     * 开启/关闭 调试模式
     */
    public static boolean debugEnabled = true;

    /**
     * 获取qq与tel接口
     */
    public static final String INIT_DATA_URL = baseUrl + "/Sdkapi/Service/initData";

    /**
     * AGREEMENT_URL ：协议
     */
    public static final String AGREEMENT_URL = baseUrl + "/Appview/Agreement/xieyi";

    /**
     * 支付说明
     */
    public static final String PAY_DESCRIPTION_URL = baseUrl + "/Appview/Agreement/payDes";

    /**
     * REGISTER_URL ：注册
     */
    public static final String REGISTER_URL = baseUrl + "/Sdkapi/User/register";


    /**
     * VERIFY_CODE_URL ：验证码
     */
    public static final String VERIFY_CODE_URL = baseUrl + "/Sdkapi/User/yzm";


    /**
     * PHONE_REGISTER_URL  : 手机号注册
     */
    public static final String PHONE_REGISTER_URL = baseUrl + "/Sdkapi/User/phoneRegister";


    /**
     * LOGIN_URL ：登陆
     */
    public static final String LOGIN_URL = baseUrl + "/Sdkapi/User/dologin";

    /**
     * VISITOR_URL ：游客登陆
     */
    public static final String VISITOR_URL = baseUrl + "/Sdkapi/User/visitors";

    /**
     * BIND_VISITOR_URL ：游客登陆手机绑定
     */
    public static final String BIND_VISITOR_URL = baseUrl + "/Sdkapi/User/bdvisitors";

    /**
     * BANG_HANDLE_URL ：第三方账号登陆
     */
    public static final String BANG_HANDLE_URL = baseUrl + "/Sdkapi/User/bangHandle";

    /**
     * ONE_REGISTER_URL : 一键注册
     */
    public static final String ONE_REGISTER_URL = baseUrl + "/Sdkapi/User/oneRegister";

    /**
     * LOGOUT_URL ： 用户登出
     */
    public static final String LOGOUT_URL = baseUrl + "/Sdkapi/User/logout";

    /**
     * PAY_CHANNELS_URL : 获取支付渠道
     */
    public static final String PAY_CHANNELS_URL = baseUrl + "/Sdkapi/pay/getPayChans";

    /**
     * ALIPAY_URL: 支付宝渠道
     */
    public static final String ALIPAY_URL = baseUrl + "/Sdkapi/Alipay/apppay";

    /**
     * SET_ROLE_URL: 角色信息上传
     */
    public static final String SET_ROLE_URL = baseUrl + "/Sdkapi/User/setRole";

    /**
     * TTB_PAY_URL ptb支付
     */
    public static final String TTB_PAY_URL = baseUrl + "/Sdkapi/Ttbpay/ttbnew";

    /**
     * DJQ_PAY_URL djq支付
     */
    public static final String DJQ_PAY_URL = baseUrl + "/Sdkapi/Ttbpay/djqpay";

    /**
     * 忘记密码
     */
    public static final String FORGET_PWD_URL = baseUrl + "/Appview/User/forgetpwd";

    /**
     * 用户中心
     */
    public static final String SDK_USER_URL = baseUrl + "/Appview/User/sdkuser";

    /**
     * 礼包列表
     */
    public static final String SDK_GIFT_URL = baseUrl + "/Appview/Gift/sdkgift";

    /**
     * 在线客服
     */
    public static final String KEFU_URL = baseUrl + "/Appview/Kefu/kefu";

    /**
     * 订单记录
     */
    public static final String PAY_RECORDS_URL = baseUrl + "/Sdkapi/pay/payRecords";


    /**
     * 微信支付
     */
    public static final String WXPAY_URL = baseUrl + "/Sdkapi/Wxpay/wxpay";

    /**
     * 微信H5
     */
    public static final String WXPAY_H5_URL = baseUrl + "/Sdkapi/Wxpay/h5pay";

    /**
     * ibpay支付
     */
    public static final String IBPAY_URL = baseUrl + "/Sdkapi/Ibpay/apppay";

    /**
     * 公告
     */
    public static final String GET_MSG_URL = baseUrl + "/Sdkapi/Sdkmsg/getmsg";

    /**
     * sdk实名验证
     */
    public static final String ID_CHECK_URL = baseUrl + "/Sdkapi/User/idcheck";

    /**
     * 刷新公告栏
     */
    public static final String MSG_CHANGE_URL = baseUrl + "/Sdkapi/sdkmsg/msgchange";

    /**
     * Public, non-final and empty by default, so any value used must be assigned at run time; the
     * same holds for the two fields below.
     */
    public static String qqAppId = "";
    public static String wxAppId = "";
    public static String wxAppSecret = "";

    /**
     * 微信登录链接
     */
    public static String WECHAT_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
    /**
     * Like the token address above, this is a template: ACCESS_TOKEN and OPENID are literal
     * placeholder text that nothing in this class replaces, so a caller must substitute real
     * values before using it. Unlike the endpoint constants, these addresses are not final and are
     * not built from baseUrl.
     */
    public static String WECHAT_USERINFO_URL = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";

    /**
     * QQ登录链接
     */
    public static String QQ_OPENID_URL = "https://graph.qq.com/oauth2.0/me?access_token=ACCESSTOKEN&unionid=1";
}
