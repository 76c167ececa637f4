/*
 * Wraps the activity's fetchUnionId as a Runnable so it can run on its own thread.
 */
package com.velvovan.sdk.ui;

class LoginRunnable implements Runnable {
	final LoginActivity activity;
	LoginRunnable(LoginActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		activity.fetchUnionId();
	}
}
