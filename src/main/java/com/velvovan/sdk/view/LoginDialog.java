/*
 * Shows an alert dialog with a username field, an identify field, and login and cancel buttons,
 * all looked up by resource name. The views exist only after onCreate, so focusUsername does
 * nothing before the dialog is created. Button clicks go through LoginClickListener to the
 * LoginListener given to setListener. That listener must be set before the user taps either
 * button, because it is dereferenced without a check.
 */
package com.velvovan.sdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.velvovan.sdk.util.MResource;

public class LoginDialog extends AlertDialog {

	private int dialogStyle = 0x01;
	Context context;
	LoginListener listener;
	protected LoginDialog(Context context) {
		super(context);
		this.context = context;
	}
	EditText usernameEdit;
	EditText identifyEdit;
	private Button cancelButton;
	private Button loginButton;

	/**
	 * Makes the username field focusable, focuses it, and asks the input method to show the
	 * keyboard for it. The flag value 0 passes no extra show options.
	 */
	public void focusUsername() {
		if (usernameEdit != null) {
			usernameEdit.setFocusable(true);
			usernameEdit.setFocusableInTouchMode(true);
			usernameEdit.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) usernameEdit
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);

			inputManager.showSoftInput(usernameEdit, 0);
		}
	}
	public void setListener(LoginListener listener) {
		this.listener = listener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is inflated on each creation, and every view reference is refreshed from it.
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view;
			view = inflater.inflate(MResource.getIdByName(context,
					"layout", "main_indentify"), null);
			setContentView(view);
			usernameEdit = (EditText) view.findViewById(MResource.getIdByName(
					context, "id", "et_username"));
			usernameEdit.setOnClickListener(new LoginClickListener(this));
			identifyEdit = (EditText) view.findViewById(MResource.getIdByName(
					context, "id", "et_identify"));
			cancelButton = (Button) view.findViewById(MResource.getIdByName(
					context, "id", "btn_cancel"));
			cancelButton.setOnClickListener(new LoginClickListener(this));
			loginButton = (Button) view.findViewById(MResource.getIdByName(
					context, "id", "btn_in"));
			loginButton.setOnClickListener(new LoginClickListener(this));
	}
}
