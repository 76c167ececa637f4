/*
 * Drives the login screen: onCreate clears the login state kept in BaseApplication's static fields
 * and shows a LoginDialog2 as the first stacked view. QQ login returns through onActivityResult
 * with request code 11101, where the Tencent SDK passes results to qqListener and a user-info
 * request follows. WeChat authorization starts from onResume when local storage records that login
 * type. Once BaseApplication holds login data for a weixin or Sina login type, onResume runs a
 * LoginTask.
 */
package com.velvovan.sdk.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.velvovan.sdk.domain.OnLoginListener;
import com.velvovan.sdk.domain.RequestParams;
import com.velvovan.sdk.util.ApiUrls;
import com.velvovan.sdk.util.BaseApplication;
import com.velvovan.sdk.util.LocalStorage;
import com.velvovan.sdk.util.Logger;
import com.velvovan.sdk.util.TextFetcher;
import com.velvovan.sdk.view.LoginDialog2;
import com.velvovan.sdk.view.RegisterView;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

	RegisterView registerView = null;

	private LoginDialog2 loginView = null;
	public static OnLoginListener loginListener;
	
	View.OnClickListener clickListener = new LoginClickListener(this);

	IUiListener qqListener = new QqLoginListener(this);
	Tencent tencent;
	RequestParams accountInfo;
	IWXAPI wxApi;
	/**
	 * Encodes str as UTF-8 form data; on any exception the input comes back unchanged, so a null
	 * input returns null.
	 */
	public static String urlEncode(String str) {
		try {
			str = URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	
	/**
	 * Fetches the openid endpoint with the current access token, strips the callback wrapper from
	 * the reply and stores its unionid field in BaseApplication. Failures are only printed and
	 * leave unionId unchanged.
	 */
	final void fetchUnionId() {// 获取unionid
		try {
			String url = ApiUrls.QQ_OPENID_URL.replace("ACCESSTOKEN", urlEncode(BaseApplication.accessToken));
			String callback = TextFetcher.getInstance().fetchText(url);
			// Both replaces remove the wrapper wherever it appears: callback({"unionid":"u"});
			// becomes {"unionid":"u"}.
			callback = callback.replace("callback(", "");
			callback = callback.replace(");", "");
			Logger.msg("callback=" + callback);
			try {
				JSONObject json = new JSONObject(callback);
				BaseApplication.unionId = json.getString("unionid");
				Logger.msg("unionid=" + BaseApplication.unionId);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Scans the installed packages and returns true at the first name matching either QQ package,
	 * ignoring case; a null list returns false.
	 */
	public boolean isQqInstalled(Context context) {  
        PackageManager manager = context.getPackageManager();  
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);  
        if (null == pkgList)  
            return false;  
        for (int i = 0; i < pkgList.size(); i++) {  
            PackageInfo packageInfo = pkgList.get(i);  
            String packageName = packageInfo.packageName;  
            Logger.msg("pn = " +packageName);
            if (packageName.equalsIgnoreCase("com.tencent.qqlite") || packageName.equalsIgnoreCase("com.tencent.mobileqq"))  
                return true;  
        }  
        return false;  
    }
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        Logger.msg("登陆获取结果");
        // QQ登录请求码
        if (requestCode == 11101) {  
            // Only a successful result is handled; tencent must already be set, because its token
            // is read for the user-info request.
            if (resultCode == BaseActivity.RESULT_OK) {  
                Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);  
                Tencent.handleResultData(data, qqListener);
                
                //刚获取openid后(accesstoken可用)，根据accesstoken、openid获取用户信息
                UserInfo qqUserInfo = new UserInfo(this, tencent.getQQToken());
                qqUserInfo.getUserInfo(new QqUserInfoListener(this));
            }  
        }  
    }

	/**
	 * With a register view open, back pops one stacked view; otherwise the login dialog handles
	 * back.
	 */
	@Override
	public void onBackPressed() {
		if (registerView != null) {
			popViewFromStack();
		} else if (loginView != null) {
			loginView.goBack();
		} else {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Resets the login-related static fields so data from an earlier login does not start a
		// LoginTask in onResume.
		BaseApplication.loginData = null;
		BaseApplication.unionId = null;
		BaseApplication.accessToken = null;
		BaseApplication.pendingFlag = 0;
		BaseApplication.tokenInfo = null;
		BaseApplication.loginType = null;
		BaseApplication.sessionData = null;
		
		
		loginView = new LoginDialog2(this, this.loginListener);
		loginView.setClickListener(clickListener);//绑定点击事件
		this.pushView2Stack(loginView.getRootView());
	}
	/**
	 * Counts completed onResume passes; the WeChat auth request goes out only on the first, so
	 * later resumes skip it.
	 */
	private int resumeCount =0;
	@Override
	protected void onResume() {
		
		super.onResume();
		Logger.msg("onresume");
		if(BaseApplication.loginData!=null){
			if(BaseApplication.loginType=="weixin"){
				new LoginTask(this).execute();
			}
			if(BaseApplication.loginType=="Sina"){
				new LoginTask(this).execute();
			}
		}
		// With no stored login type, onResume returns here before resumeCount is incremented.
		String loginType = LocalStorage.initialize(this).getValue("LoginType");
			if(loginType==null){
				return;
			}
			if(loginType.equals("weixin")){
				
				if (wxApi==null){
					wxApi = WXAPIFactory.createWXAPI(this, ApiUrls.wxAppId ,true);	
				}
				// Without the app installed, a toast is shown and the method returns before
				// counting, so every resume repeats the check.
				if(wxApi.isWXAppInstalled()){
					BaseApplication.loginType="weixin";
				}else{
					Toast.makeText(this, "请安装微信后再进行授权登录！", Toast.LENGTH_SHORT).show();
					return;
				}
				if(resumeCount == 0 ){
					wxApi.registerApp(ApiUrls.wxAppId );
					SendAuth.Req req = new SendAuth.Req();
				      req.scope = "snsapi_userinfo";
				      req.state = "wechat_sdk_demo_test";
				      wxApi.sendReq(req);
				}
			}
		resumeCount++;
		
	}

	Thread authThread;
	public Runnable loginRunnable = new LoginRunnable(this);
	
}
