package com.velvovan.sdk.ui;

/**
 * Pushes the register page's view onto the login stack; registerView must still be set when this runs.
 */
class LoginViewPushCallback implements ViewPushCallback {
	final LoginClickListener clickListener;
	LoginViewPushCallback(LoginClickListener clickListener){
		this.clickListener = clickListener;
	}
	@Override
	public void pushView() {
		clickListener.activity.pushView2Stack(clickListener.activity.registerView.getView());
	}
}
