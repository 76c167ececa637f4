/*
 * Handles the SDK's callback after a payment request. A reply is kept only when
 * BaseApplication.payType is "WeChatPay" and the reply type is 5. It is then stored in
 * BaseApplication.baseResp and the activity finishes. Any other reply is ignored and the activity
 * stays open, and incoming requests do nothing.
 */
package com.velvovan.sdk.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvovan.sdk.util.ApiUrls;
import com.velvovan.sdk.util.BaseApplication;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
    
    private Context context = this;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        
    	//初始化WXAPIFactory
        api = WXAPIFactory.createWXAPI(this, ApiUrls.wxAppId);
        
        //处理微信回调
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Stores the new intent so getIntent matches the callback being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		if (BaseApplication.payType != null && "WeChatPay".equals(BaseApplication.payType)) {
			if (resp != null) {
				// 5: 微信支付回调类型
				if (resp.getType() == 5) {
					BaseApplication.baseResp = resp;
					finish();
				}
			}
		}
		
	}
    
}
