/*
 * Lazily created singleton and the client entry point of the SDK. Building it stores the context
 * in a static field shared with the package's tasks, initializes SDKAppService and permissions,
 * starts crash logging and SdkStarter, and queues a contact-info fetch when authorized. The public
 * methods gate each UI flow on SDKAppService's static isLogin and isAuthorized flags and on
 * network state. They hand listeners to the target activity or window through static fields, then
 * launch with FLAG_ACTIVITY_NEW_TASK. recycle records a logout time and starts LogoutTask.
 */
package com.velvovan.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velvovan.sdk.db.LoginDao;
import com.velvovan.sdk.domain.OnLoginListener;
import com.velvovan.sdk.domain.OnLogoutListener;
import com.velvovan.sdk.domain.OnPaymentListener;
import com.velvovan.sdk.floatwindow.FloatWindowManager;
import com.velvovan.sdk.ui.ChargeActivity;
import com.velvovan.sdk.ui.LoginActivity;
import com.velvovan.sdk.util.CrashHandler;
import com.velvovan.sdk.util.LocalStorage;
import com.velvovan.sdk.util.Logger;
import com.velvovan.sdk.util.NetworkImpl;
import com.velvovan.sdk.util.PermissionUtil;
import com.velvovan.sdk.util.SdkStarter;
import com.velvovan.sdk.util.TaskExecutor;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK管理器，提供给客户端使用
 *
 */
public class SDKManager {
	/**
	 * Read by InitRunnable and LogoutTask and set only in the constructor, so the context from the
	 * first getInstance call is kept for the process.
	 */
	static Context context;
	private static SDKManager instance;
	
	private SDKManager(Context context){
		SDKManager.context = context;
		SDKAppService.initialize(context);
		PermissionUtil.initPermissions(context);
		init();
	}
	
	/**
	 * Not synchronized, and the context argument is ignored after the first call, so later callers
	 * get the instance bound to the first context.
	 */
	public static SDKManager getInstance(Context context){
		if(null==instance){
			instance= new SDKManager(context);
		}
			
		return instance;
	
	}

	private void init() {
		//初始化奔溃日志收集器
		CrashHandler.getInstance().init(context, "");	
		SdkStarter.start(context);
		// The flag is read after SDKAppService.initialize has run in the constructor; when it is
		// false no contact-info fetch is queued.
		if (SDKAppService.isAuthorized) {
			TaskExecutor.getInstance().execute(new InitRunnable(this));
		}
	}
	
	
	
	
	/**
	 * 第三方需要自行销毁此SDK管理器
	 */
	@SuppressLint("SimpleDateFormat")
	public  void recycle(){
		Logger.msg("回收资源");
		// The username comes from the current login's account when logged in, otherwise from the
		// last row LoginDao saved. getLastLogin always returns an object, so with an empty table
		// the account is whatever RequestParams holds by default.
		String username = "";
		String time=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		if (SDKAppService.isLogin) {
			if(null!=SDKAppService.loginParams.account)
				username = SDKAppService.loginParams.account;
		}else{
			if(null!=LoginDao.getInstance(context).getLastLogin()){
				username = LoginDao.getInstance(context).getLastLogin().account;
			}
		}
		// A null username ends recycle early, so no logout_time is stored and LogoutTask is not
		// started.
		if(username==null){
			return;
		}
		// Stores {"username":..., "time":"yyyy-MM-dd HH:mm:ss"} under key logout_time, overwriting
		// any earlier value; an empty username skips only this step.
		if (!username.equals("")) {
			JSONObject object=new JSONObject();
			try {
				object.put("username",username);
				object.put("time", time);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			LocalStorage.initialize(context).putValue("logout_time", object.toString());
		}
		// LogoutTask dereferences loginParams in the background, so it starts only when they
		// exist; the flag reset and service stop happen in that task.
		if (null != SDKAppService.loginParams) {
			new LogoutTask(this).execute();
		}
	}
	/**
	 * 移除浮点
	 */
	public void removeFloatView(){
		// FloatWindowManager is touched only with overlay permission, and getInstance is called
		// before the static removeFloat.
		if(PermissionUtil.hasOverlayPermission(context)){
			 FloatWindowManager.getInstance(context);
			 FloatWindowManager.removeFloat();
		}
	}
	
	/**
	 * 某一时期角色信息的传递
	 * roleid 游戏角色id
	 * serverid 游戏服务器id
	 * roleName 游戏角色名字
	 * rolelevel 游戏角色等级
	 * roleExtra 其他备用角色信息
	 * extras 额外参数
	 */
	public void setRoleDate(Context context,String roleid,String serverid,String roleName,String rolelevel,String roleExtra,JSONObject extras){
		// The upload runs asynchronously and only when logged in; SetRoleTask only logs the
		// result, so the caller gets no callback.
		if(SDKAppService.isLogin){
			new SetRoleTask(this,context,roleid,serverid,roleName,rolelevel,roleExtra,extras).execute();
		}else{
			Toast.makeText(context, "请先登录!", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 悬浮窗信息
	 */
	public void showFloatView(OnLogoutListener logoutListener){
		// Does nothing when logged out; the listener goes into a static field before getInstance
		// creates the window.
		if (!SDKAppService.isLogin) {
			return;
		}
		if(PermissionUtil.hasOverlayPermission(context)){
			Logger.msg("浮点启动");
			FloatWindowManager.logoutListener = logoutListener;
			FloatWindowManager.getInstance(context);
		}else{
			Logger.msg("悬浮窗权限异常");
			Toast.makeText(context, "请在系统中手动打开该应用的悬浮窗权限", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 登录弹出窗信息
	 */
	public void showLogin(Context context, boolean quickLogin, OnLoginListener loginListener) {
		// The listener is stored even when the method returns early and no login screen opens.
		LoginActivity.loginListener = loginListener;
		if(!SDKAppService.isAuthorized){
			Toast.makeText(context, "请先授权并重新打开应用!", Toast.LENGTH_SHORT).show();
			return;
		}
		// When offline, a network-error toast is shown and the login screen still opens, with
		// quick login forced off whatever the caller passed.
		if(!NetworkImpl.isNetworkConnected(context)){
			Toast.makeText(context, "网络连接错误，请检查查网络连接!", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("isShowQuikLogin",false);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			return;
		}
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra("isShowQuikLogin", quickLogin);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 *  充值信息
	 *  roleid	游戏角色id
	 *  money	金额
	 *  serverid 游戏服务器id
	 *  productname 购买商品名称
	 *  productdesc 购买商品描述
	 *  attach 附加信息
	 */
	public void showPay(Context context,String roleid,String money,
			String serverid,String productname,String productdesc,String attach,
			OnPaymentListener paymentListener){
		if(!NetworkImpl.isNetworkConnected(context)){
			Toast.makeText(context, "网络连接错误，请检查查网络连接!", Toast.LENGTH_SHORT).show();
			return;
		}
		if(!SDKAppService.isLogin){
			Toast.makeText(context, "请先登录!", Toast.LENGTH_SHORT).show();
			return ;
		}
		// The lookahead requires at least one digit, followed by digits, one optional dot and
		// digits. For example "12.5", "5." and ".5" pass, while ".", "1,000" and "-3" are
		// rejected.
		if(null==money||"".equals(money)||!money.matches("(?=.*[0-9])[0-9]*\\.?[0-9]*")){
			Toast.makeText(context, "请输入金额,金额为数字", Toast.LENGTH_SHORT).show();
			return ;
		}
		
		// Only strings that passed the pattern get here; "12.5" becomes 12.5 and goes to
		// ChargeActivity as a double extra.
		double dmoney=Double.parseDouble(money);
		Intent intent=new Intent(context,ChargeActivity.class);
		ChargeActivity.paymentListener=paymentListener;
		intent.putExtra("roleid",roleid);
		intent.putExtra("money",dmoney);
		intent.putExtra("serverid", serverid);
		intent.putExtra("productname", productname);
		intent.putExtra("productdesc", productdesc);
		intent.putExtra("fcallbackurl", "");
		intent.putExtra("attach", attach);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		
	}
	
	
	
	
	
	
	
}
