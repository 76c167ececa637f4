/*
 * Runs the payment screen: onCreate reads the amount from the launching intent, stores the
 * activity in a static field and shows a ChargePage as the first stacked view. A dropdown menu is
 * built on demand from the page's clicks. Payment outcomes arrive through onActivityResult, which
 * turns the response held by BaseApplication, or a web-payment return, into a call on the static
 * paymentListener and then closes the activity. paymentListener must be set before a result
 * arrives, because every result path calls it.
 */
package com.velvovan.sdk.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tencent.mm.sdk.modelbase.BaseResp;

import com.velvovan.sdk.domain.OnPaymentListener;
import com.velvovan.sdk.domain.PaymentCallbackInfo;
import com.velvovan.sdk.domain.PaymentErrorMsg;
import com.velvovan.sdk.domain.SerializableMarker;
import com.velvovan.sdk.util.BaseApplication;
import com.velvovan.sdk.util.DisplayUtil;
import com.velvovan.sdk.util.Logger;
import com.velvovan.sdk.util.MResource;
import com.velvovan.sdk.view.ChargePage;

import java.util.ArrayList;
import java.util.List;

public class ChargeActivity extends BaseActivity {
	
	public static ChargeActivity instance = null;
	public static OnPaymentListener paymentListener;
	public static SerializableMarker payResult;
	
	/**
	 * Amount from the intent's money extra, defaulting to 0; it is copied into each result except
	 * the web-payment one, which reports 0.
	 */
	private double money;
	private ChargeMenuAdapter menuAdapter;
	List menuItems = new ArrayList();
	PopupWindow menuPopup;
	View.OnClickListener menuClickListener = new ChargeClickListener(this); 
	
	/**
	 * Builds a new PopupWindow on each call and reuses only the adapter; the popup is anchored
	 * below v and shifted left.
	 */
	final void showMenu(View v){
		if (menuAdapter == null) {
			menuAdapter = new ChargeMenuAdapter(this);
		}
		 
		LayoutInflater inflater = this.getLayoutInflater();
		View menuView = inflater.inflate(
				MResource.getIdByName(this, "layout", "ttw_menu_list"),
				null);
		final ListView lvMenu = (ListView) menuView.findViewById(MResource.getIdByName(this,
				"id", "lv_menu"));

		//create the pops window
		menuPopup = new PopupWindow(menuView, DisplayUtil.dpToPx(this, 100),
				WindowManager.LayoutParams.WRAP_CONTENT, true);
		menuPopup.setFocusable(true);
		menuPopup.setOutsideTouchable(true);
		menuPopup.setBackgroundDrawable(new BitmapDrawable());

		//show
		int left = -menuPopup.getWidth() + DisplayUtil.dpToPx(this, 10);
		// Offset is minus the popup width plus 10dp; with the 100dp width this shifts the popup
		// 90dp left of the anchor's left edge.
		menuPopup.showAsDropDown(v, left, 0);

		// A cache color hint of 0 is transparent, so scrolling rows keep the popup's background.
		lvMenu.setCacheColorHint(0);
		lvMenu.setAdapter(menuAdapter);
		lvMenu.setOnItemClickListener(new MenuItemClickListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
          
        // Request 300 with result 0 reads the outcome held in BaseApplication.baseResp: a user
        // cancel maps to code -2, a communication error to -1, success to paymentSuccess and
        // anything else to -3. A null baseResp leaves the activity open.
        if(requestCode == 300 && resultCode == 0){  
           if(BaseApplication.baseResp != null){
        	   if(BaseApplication.baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
        		   PaymentErrorMsg errorMsg = new PaymentErrorMsg();
        		   errorMsg.code = -2;
        		   errorMsg.money = money;
        		   errorMsg.msg = "支付失败,取消了支付";
        		   paymentListener.paymentError(errorMsg);
        	   }else if(BaseApplication.baseResp.errCode == BaseResp.ErrCode.ERR_COMM){
        		   PaymentErrorMsg errorMsg = new PaymentErrorMsg();
        		   errorMsg.code = -1;
        		   errorMsg.money = money;
        		   errorMsg.msg = "支付失败,应用签名错误";
        		   paymentListener.paymentError(errorMsg);
        	   }else if(BaseApplication.baseResp.errCode == BaseResp.ErrCode.ERR_OK){
        		   PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
				   callbackInfo.money = money;
				   callbackInfo.msg = "支付成功";
        		   paymentListener.paymentSuccess(callbackInfo);  
        	   }else{
	        	    PaymentErrorMsg errorMsg = new PaymentErrorMsg();
	        		errorMsg.code = -3;
	        		errorMsg.money = money;
	        		errorMsg.msg = "支付失败";
	        		paymentListener.paymentError(errorMsg);
	        	}
        	   finish();
           }
        }
        
        // Request 200 returning 300 reports success with money 0 without confirming payment; the
        // message says the server notice decides the real outcome.
        if(requestCode == 200 && resultCode == 300){
        		
        	PaymentCallbackInfo callbackInfo = new PaymentCallbackInfo();
        	callbackInfo.msg = "这不是准确回调，网页支付是否成功以后台通知为准";
        	callbackInfo.money = 0;
			paymentListener.paymentSuccess(callbackInfo);
			finish();
        }
       
    }
	
	private static String[] storagePermissions =
		{
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pay pages are fragments built with constructor arguments, which Android can't
		// recreate: the page is built afresh instead of restoring them.
		super.onCreate(null);
		Logger.msg("询问用户存储权限");
		
		money = getIntent().getDoubleExtra("money", 0.00);
		// Static reference to the running instance; each new ChargeActivity replaces it.
		instance = this;
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Labels for the two menu entries: order records and payment instructions.
		menuItems.add("订单记录");
		menuItems.add("支付说明");
		
		ChargePage page = new ChargePage(this, payResult);
		page.setClickListener(menuClickListener);
		// The page's root is the bottom of the view stack, so calling popViewFromStack while it is
		// showing finishes the activity.
		this.pushView2Stack(page.getRootView());
	}
}
