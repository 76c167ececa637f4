/*
 * Handles the SDK's login callback with a two-step exchange: token first, then profile. On success
 * onResp fills the static accessTokenUrl and starts a thread running requestAccessToken.
 * TokenHandler receives that reply, sets the static userInfoUrl and calls startUserInfoThread, and
 * UserInfoHandler receives what fetchUserInfo returns. Each handler is created before its thread
 * starts, because the thread sends its reply to it. A cancel, a denial or another error code sets
 * BaseApplication.state to 401 and finishes with a toast, while a failed request finishes without
 * one.
 */
package com.velvovan.sdk.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvovan.sdk.util.ApiUrls;
import com.velvovan.sdk.util.BaseApplication;
import com.velvovan.sdk.util.Logger;
import com.velvovan.sdk.util.TextFetcher;

import java.net.URLEncoder;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "WXEntryActivity";
	private IWXAPI api;

	static String userInfoUrl;
	
	private static String accessTokenUrl;
	
	private Context context = this;
	
	private Thread tokenThread;
	private Thread userInfoThread = null;
	
	JSONObject tokenResponse;
	
	private Handler tokenHandler;
	private Handler userInfoHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//初始化WXAPIFactory
		api = WXAPIFactory.createWXAPI(this, ApiUrls.wxAppId, false);
		
		//处理微信回调
		api.handleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this callback, not the one
        // that first launched the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests sent from the other app are not handled; the activity just closes.
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp != null) {
			BaseApplication.baseResp = resp;
			switch (BaseApplication.baseResp.errCode) {
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					BaseApplication.state = 401;
					finishWithMessage("发送取消");
					break;
				case BaseResp.ErrCode.ERR_OK :
					String code = ((SendAuth.Resp)BaseApplication.baseResp).code;
					Logger.msg("第三方登录获取code=" + code);
					
					//根据code 构建 access_token 获取链接请求
					buildAccessTokenUrl(code);
					
					// Must run before the thread starts, since requestAccessToken sends its result
					// to tokenHandler; creating it here binds it to this callback's thread, where
					// handleMessage then runs.
					initTokenHandler();
					
					//启动 获取access_token线程，通过OPEN ID 获取 用户信息
					tokenThread = new Thread(tokenRunnable);
					tokenThread.start();
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED :
					BaseApplication.state = 401;
					finishWithMessage("发送被拒绝");
					break;
				default:
					BaseApplication.state = 401;
					finishWithMessage("发送返回");
					
					break;
			}
		}
		
	}
	
	private void finishWithMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		this.finish();
	}
	
	private void initTokenHandler() {
		tokenHandler = new TokenHandler(this);
	}

	//根据code 请求 access_token 与 openid
	final void requestAccessToken() {
		// Runs off the main thread and reads the static accessTokenUrl, so buildAccessTokenUrl
		// must run first. A failed fetch posts finishRunnable, so the activity closes on the UI
		// thread.
		String content;
		try {
			content = TextFetcher.getInstance().fetchText(accessTokenUrl);
			Logger.msg("第三方登录url=" + ApiUrls.WECHAT_TOKEN_URL);
			
			Message message = new Message();
			Bundle data = new Bundle();
			data.putString("token", content);
			message.setData(data);
			tokenHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(finishRunnable);
		}
	}

	//根据code 构建 access_token 获取链接
	public static String buildAccessTokenUrl(String code) {
		//获取 access_token 链接
		accessTokenUrl = ApiUrls.WECHAT_TOKEN_URL.replace(
				"APPID", encodeUrlParam(ApiUrls.wxAppId));
		// Placeholders are filled in the order APPID, SECRET, CODE, and each value is URL-encoded
		// first; String.replace swaps every occurrence, so a code of "a b" goes in as "a+b".
		accessTokenUrl = accessTokenUrl.replace("SECRET", encodeUrlParam(ApiUrls.wxAppSecret));
		accessTokenUrl = accessTokenUrl.replace("CODE", encodeUrlParam(code));
		
		return accessTokenUrl;
	}
	
	public static String buildUserInfoUrl(String access, String openId) {
		String userInfoUrl;
		
		userInfoUrl = ApiUrls.WECHAT_USERINFO_URL.replace(
				"ACCESS_TOKEN", encodeUrlParam(access));
		userInfoUrl = userInfoUrl.replace("OPENID", encodeUrlParam(openId));
		
		return userInfoUrl;
	}

	public static String encodeUrlParam(String param) {
		try {
			// URLEncoder turns a space into "+" and other reserved characters into %XX escapes; if
			// it throws, the argument comes back unchanged.
			param = URLEncoder.encode(param,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return param;
	}

	
	public Runnable tokenRunnable = new TokenRunnable(this);
	
	private void initUserInfoHandler() {
		userInfoHandler = new UserInfoHandler(this);
	}
	
	public Runnable userInfoRunnable = new UserInfoRunnable(this);
	
	//请求失败时在主线程关闭，回到登录页
	private Runnable finishRunnable = new Runnable() {
		@Override
		public void run() {
			finish();
		}
	};
	
	//根据openID获取微信用户信息
	final void fetchUserInfo() {
		String content;
		
		try {
			// Reads the static userInfoUrl, which TokenHandler sets just before this thread
			// starts; a failure closes the activity as in requestAccessToken.
			content = TextFetcher.getInstance().fetchText(userInfoUrl);
			
			Message message = new Message();
			Bundle data = new Bundle();
			data.putString("user", content);
			message.setData(data);
			userInfoHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			runOnUiThread(finishRunnable);
		}
	}
	
	final void startUserInfoThread (String url) {
		// The handler is created first so it exists before the new thread can send its reply.
		initUserInfoHandler();
		userInfoThread = new Thread(userInfoRunnable);
		userInfoThread.start();
	}
}
