/*
 * Dispatches clicks on the login screen by view id: phone register, two kinds of back, the user
 * agreement, and WeChat or QQ sign-in. Register and agreement pages are pushed onto the activity's
 * view stack and given the activity's click listener for their back buttons, while back clicks pop
 * that stack. The two third-party branches record the login type in BaseApplication before handing
 * off to the WeChat or QQ SDK, whose callbacks carry the login on.
 */
package com.velvovan.sdk.ui;

import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.velvovan.sdk.util.ApiUrls;
import com.velvovan.sdk.util.BaseApplication;
import com.velvovan.sdk.util.MResource;
import com.velvovan.sdk.view.AgreementDialog;
import com.velvovan.sdk.view.RegisterView;

class LoginClickListener implements View.OnClickListener{
	final LoginActivity activity;
	LoginClickListener(LoginActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// 点击注册按钮，跳转到注册页面
		if (v.getId() == MResource.getIdByName(activity, "id", "btn_phone_register")) {
			// registerView must be assigned before sendVerifyCode, because LoginViewPushCallback
			// reads it from the activity to push the page.
			activity.registerView = new RegisterView(activity,LoginActivity.loginListener);
			activity.registerView.sendVerifyCode(new LoginViewPushCallback(this));
			activity.registerView.setBackListener(activity.clickListener);
		} else if (v.getId() == MResource.getIdByName(activity, "id", "btn_backlogin")) {
			activity.popViewFromStack();
			// Clearing registerView drops the register page once it has been popped.
			activity.registerView = null;
		} else if (v.getId() == MResource.getIdByName(activity, "id", "tv_back")) {
			activity.popViewFromStack();
		} else if (v.getId() == MResource.getIdByName(activity, "id", "tv_user_aggrement")) {
			AgreementDialog agreementDialog = new AgreementDialog(activity);
			activity.pushView2Stack(agreementDialog.getView());
			agreementDialog.setBackListener(activity.clickListener);
		} else if(v.getId() == MResource.getIdByName(
				activity, "id", "iv_login_wechat")){
			// The WeChat API object is created on first use and kept on the activity for later
			// clicks.
			if(activity.wxApi == null){
				activity.wxApi = WXAPIFactory.createWXAPI(activity, ApiUrls.wxAppId,true);
			}
			if(!activity.wxApi.isWXAppInstalled()){//判断手机内是否安装微信
				Toast.makeText(activity,
						"请安装微信后再进行授权登录！", Toast.LENGTH_SHORT)
				.show();
				// Returning here leaves loginType unchanged when WeChat is missing.
				return;
			}
			BaseApplication.loginType = "weixin";
			activity.wxApi.registerApp(ApiUrls.wxAppId);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			activity.wxApi.sendReq(req);
		} else if(v.getId() == MResource.getIdByName(
				activity, "id", "iv_login_qq")){
			//判断手机qq是否安装
			if(!activity.isQqInstalled(activity)){
				Toast.makeText(activity,
						"请安装qq后再进行授权登录", Toast.LENGTH_SHORT)
				.show();
				return;
			}
			BaseApplication.loginType = "qq";
			// A new Tencent instance is created on each QQ click and stored on the activity, where
			// QqLoginListener later loads the token and openid into it.
			activity.tencent = Tencent.createInstance(ApiUrls.qqAppId,activity);
			activity.tencent.login(activity, "all", activity.qqListener);
		}
	}}
