/*
 * Binds a phone number to an account. The screen has inputs for phone, verification code and
 * password, a password visibility toggle, and buttons to request a code, submit and cancel.
 * onClick tells the buttons apart by view id. Submitting checks the three fields, fills bindInfo
 * and starts a PhoneBindTask behind a loading dialog, while requesting a code checks for an
 * 11-digit number and starts a PhoneCodeTask.
 */
package com.velvovan.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvovan.sdk.domain.RequestParams;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.MResource;

import java.util.regex.Pattern;

public class PhoneBindingActivity extends BaseActivity implements android.view.View.OnClickListener {

	private EditText accountInput, passwordInput;
	private ImageView eyeToggle;
	private EditText codeInput;
	private boolean passwordVisible = false;

	private Button loginButton, cancelButton;
	Button getCodeButton;

	/**
	 * Points at the latest instance; onClick resolves ids and shows toasts through it, so it must
	 * be set before any click.
	 */
	public static Activity activity;

	/**
	 * Looks views up in the current content by name-resolved ids, so setContentView must run
	 * first; every view here, the text fields included, gets this activity as its click listener.
	 */
	public void initViews(Activity _activity) {
		activity = _activity;
		accountInput = (EditText) findViewById(MResource.getIdByName(_activity, "id", "et_username"));
		passwordInput = (EditText) findViewById(MResource.getIdByName(_activity, "id", "et_pwd"));
		codeInput = (EditText) findViewById(MResource.getIdByName(_activity, "id", "et_yzm"));
		eyeToggle = (ImageView) findViewById(MResource.getIdByName(_activity, "id", "iv_pwdishow"));
		loginButton = (Button) findViewById(MResource.getIdByName(_activity, "id", "btn_game_in"));
		getCodeButton = (Button) findViewById(MResource.getIdByName(_activity, "id", "btn_get_identifycode"));
		cancelButton = (Button) findViewById(MResource.getIdByName(_activity, "id", "btn_cancel"));
		
		
		accountInput.setOnClickListener(this);
		codeInput.setOnClickListener(this);
		passwordInput.setOnClickListener(this);
		eyeToggle.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// Submit: the first empty field among phone, code and password gives a toast. After that,
		// phone and password must each be 6 to 12 characters with no character in U+4E00 to
		// U+9FA5.
		if (v.getId() == MResource.getIdByName(activity, "id", "btn_game_in")) {
			String username = this.accountInput.getText().toString().trim();
			String password = this.passwordInput.getText().toString().trim();
			Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
			String code = this.codeInput.getText().toString().trim();
			
			if (TextUtils.isEmpty(username)) {
				Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(code)){
				Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(password)) {
				Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
			} else {

				// For example, an 11-digit number passes, while a 5-character or 13-character
				// entry stops here.
				if (username.length() < 6 || username.length() > 12
						|| p.matcher(username).find()) {
					Toast.makeText(activity, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
					return;
				}
				if (password.length() < 6 || password.length() > 12
						|| p.matcher(password).find()) {
					Toast.makeText(activity, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
					return;
				}

				// The verification code is sent in the sessionId field.
				bindInfo.account=username;
				bindInfo.password=password;
				bindInfo.sessionId=code;
				
				// The loading dialog opens before the task starts; PhoneBindTask receives this
				// activity.
				LoadingDialog.show(PhoneBindingActivity.activity, "正在绑定手机号...");
				new PhoneBindTask(this).execute();
				
			}

		}
		// Switches between hidden and visible password input and swaps the eye icon; each branch
		// flips passwordVisible.
		if (this.eyeToggle != null
				&& v.getId() == this.eyeToggle.getId()) {
			if (this.passwordVisible) {
				this.passwordVisible = false;

				this.eyeToggle.setImageResource(MResource.getIdByName(activity, "drawable", "main_eye_close"));
				this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			else {
				this.eyeToggle.setImageResource(MResource.getIdByName(activity, "drawable", "main_eye_open"));

				this.passwordVisible = true;
				this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			}

			// Puts the cursor back at the end of the text after the input type change.
			Editable text = this.passwordInput.getText();
			Selection.setSelection(text, text.length());
		}
		if (this.getCodeButton != null
				&& v.getId() == this.getCodeButton.getId()) {
			String username = this.accountInput.getText()
					.toString().trim();
			Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
			if (TextUtils.isEmpty(username)) {
				Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
			} else {

				// Code request needs exactly 11 digit characters; a 10-digit value, or one
				// containing letters, gets a toast.
				if (username.length() != 11
						|| p.matcher(username).find() || !TextUtils.isDigitsOnly(username)) {
					Toast.makeText(activity, "手机号只能由11位数字组成", Toast.LENGTH_SHORT).show();
					return;
				}
			
				// The second check tests the untrimmed text, so an 11-digit number with a leading
				// space passes the first check but fails here; PhoneCodeTask starts only if both
				// checks pass.
				bindInfo.account=username;
				if(accountInput.getText() == null || accountInput.getText().toString().length()!=11){
					Toast.makeText(activity, "手机号码为空或者非11位数字号码", Toast.LENGTH_SHORT).show();
				}else{
					new PhoneCodeTask(this).execute();
				}
				
			}
			
			
		}
		if (this.cancelButton != null
				&& v.getId() == this.cancelButton.getId()) {
			finish();
		}
		
	}
	
	/**
	 * Request data for the tasks, created in onCreate; onClick fills account, password and
	 * sessionId.
	 */
	RequestParams bindInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, which loads the layout that
		// initViews searches.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(MResource.getIdByName(this, "layout", "main_phonebinding"));
		
		activity = this;
		bindInfo =new RequestParams();
		initViews(activity);
	}
}
