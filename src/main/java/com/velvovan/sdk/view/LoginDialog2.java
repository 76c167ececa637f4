/*
 * Drives the login page. The constructor inflates it, wires its own buttons to onClick, loads
 * saved logins from LoginDao and starts AccountLoadTask. The form button validates input and runs
 * LoginTask2, the quick path runs DelayedLoginTask, and the visitor button runs VisitorLoginTask.
 * Buttons handled elsewhere are wired through setClickListener. After a visitor login, each of the
 * visitor dialog's three callbacks closes it and calls finishLogin, which runs NoticeTask.
 */
package com.velvovan.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovan.sdk.db.LoginDao;
import com.velvovan.sdk.domain.OnLoginListener;
import com.velvovan.sdk.domain.RequestParams;
import com.velvovan.sdk.ui.ForgetPwdWebActivity;
import com.velvovan.sdk.ui.PhoneBindingActivity;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.MResource;

import java.util.List;

/**
 * 登录页：保存账号的快速登录与账号密码表单，游客登录
 */
public class LoginDialog2 extends BaseView implements DialogActionListener {
	/**
	 * Static so VisitorLoginTask and LoginDialogListener reach the activity and listener through
	 * the class; each new page replaces both.
	 */
	public static Activity activity;
	public static OnLoginListener loginListener;

	EditText usernameEdit;
	EditText passwordEdit;
	TextView accountView;
	/** 登录表单，显示时不再自动登录 */
	View usernameLayout;
	private View quickLoginLayout;

	List<RequestParams> accountList;
	PopupWindow accountPopup;
	AccountListAdapter accountAdapter;
	RequestParams selectedAccount;
	RequestParams requestParams = new RequestParams();
	/** 可以快速登录保存的账号 */
	boolean hasAccounts;
	boolean loginCancelled;
	RegisterDialog visitorDialog;

	public LoginDialog2(Activity pActivity, OnLoginListener listener) {
		activity = pActivity;
		loginListener = listener;
		inflater = LayoutInflater.from(pActivity);
		rootView = inflater.inflate(MResource.getIdByName(activity, "layout", "main_login"), null);
		quickLoginLayout = findView("ll_quick_login");
		accountView = (TextView) findView("tv_quick_username");
		usernameLayout = findView("rl_login");
		usernameEdit = (EditText) findView("et_username");
		passwordEdit = (EditText) findView("et_pwd");
		for (String name : new String[] { "btn_cutaccount", "iv_userselect", "btn_login", "btn_forget", "iv_login_visitor" }) {
			findView(name).setOnClickListener(this);
		}
		accountList = LoginDao.getInstance(activity).getAllLogins();
		// Quick login applies only when the launching intent sets isShowQuikLogin and at least one
		// login is saved; a missing extra counts as false.
		hasAccounts = pActivity.getIntent().getBooleanExtra("isShowQuikLogin", false) && !accountList.isEmpty();
		new AccountLoadTask(this).execute();
	}

	private View findView(String name) {
		return rootView.findViewById(MResource.getIdByName(activity, "id", name));
	}

	public View getRootView() {
		return rootView;
	}

	public void setClickListener(View.OnClickListener listener) {
		for (String name : new String[] { "btn_phone_register", "tv_user_aggrement", "iv_login_wechat", "iv_login_qq" }) {
			findView(name).setOnClickListener(listener);
		}
	}

	/**
	 * 快速登录：显示保存的账号，2.5秒后自动登录
	 */
	void showAccountList() {
		usernameLayout.setVisibility(View.GONE);
		quickLoginLayout.setVisibility(View.VISIBLE);
		// Copies whatever the form fields hold at this moment into requestParams before the
		// delayed login starts, and clearing loginCancelled drops any earlier account switch.
		requestParams.account = usernameEdit.getText().toString().trim();
		requestParams.password = passwordEdit.getText().toString().trim();
		loginCancelled = false;
		new DelayedLoginTask(this, true).execute();
	}

	void resetLoginView() {
		quickLoginLayout.setVisibility(View.GONE);
		usernameLayout.setVisibility(View.VISIBLE);
	}

	void finishLogin() {
		new NoticeTask(this).execute();
	}

	public void goBack() {
		activity.finish();
	}

	private void showAccountPopup() {
		// Saved logins are reloaded on every open, so rows saved or deleted since construction
		// show up.
		accountList = LoginDao.getInstance(activity).getAllLogins();
		accountAdapter = new AccountListAdapter(this);
		View popupView = inflater.inflate(MResource.getIdByName(activity, "layout", "main_pw_list"), null);
		ListView listView = (ListView) popupView.findViewById(MResource.getIdByName(activity, "id", "lv_pw"));
		listView.setAdapter(accountAdapter);
		listView.setOnItemClickListener(new AccountSelectListener(this));
		accountPopup = new PopupWindow(popupView, usernameEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		accountPopup.setOutsideTouchable(true);
		// A background drawable is set because older Android versions only dismiss a PopupWindow
		// on an outside touch when it has one.
		accountPopup.setBackgroundDrawable(new BitmapDrawable());
		accountPopup.showAsDropDown(usernameEdit);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == MResource.getIdByName(activity, "id", "btn_cutaccount")) {
			// 切换账号：已发出的自动登录由LoginTask2撤销
			loginCancelled = true;
			resetLoginView();
		} else if (id == MResource.getIdByName(activity, "id", "iv_userselect")) {
			showAccountPopup();
		} else if (id == MResource.getIdByName(activity, "id", "btn_login")) {
			String account = usernameEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString().trim();
			// Both fields are trimmed first, so an entry of only spaces counts as empty; the
			// account is checked before the password, so only one toast shows at a time.
			if (TextUtils.isEmpty(account)) {
				Toast.makeText(activity, "请输入账号", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
				return;
			}
			requestParams.account = account;
			requestParams.password = password;
			// Cleared so an earlier account switch does not mark this new form login as cancelled.
			loginCancelled = false;
			LoadingDialog.show(activity, "正在登录...");
			new LoginTask2(this, false).execute();
		} else if (id == MResource.getIdByName(activity, "id", "btn_forget")) {
			activity.startActivity(new Intent(activity, ForgetPwdWebActivity.class));
		} else if (id == MResource.getIdByName(activity, "id", "iv_login_visitor")) {
			// VisitorLoginTask dismisses this loading dialog when its result arrives, on success
			// and on failure alike.
			LoadingDialog.show(activity, "正在登录...");
			new VisitorLoginTask(this).execute();
		}
	}

	@Override
	public void onBind() {
		// VisitorLoginTask assigns visitorDialog before it registers this page as listener, so
		// these callbacks only follow a successful visitor login.
		visitorDialog.dismiss();
		activity.startActivity(new Intent(activity, PhoneBindingActivity.class));
		finishLogin();
	}

	@Override
	public void onNoLongerRemind() {
		visitorDialog.dismiss();
		finishLogin();
	}

	@Override
	public void onDismiss() {
		visitorDialog.dismiss();
		finishLogin();
	}
}
