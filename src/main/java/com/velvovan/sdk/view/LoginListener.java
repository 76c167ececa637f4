package com.velvovan.sdk.view;

/**
 * Callbacks for the login dialog's two buttons: log in with the entered values, or cancel.
 */
public  interface LoginListener{
	void onLogin(String username, String identifyCode);
	

	void onCancel();
	
}
