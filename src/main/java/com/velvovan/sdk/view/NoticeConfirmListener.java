/*
 * Reacts to the notice dialog. On dismiss it closes the dialog and runs LogoutTask, which reads
 * notice and task back from this listener. Binding and no-longer-remind do nothing.
 */
package com.velvovan.sdk.view;

import org.json.JSONObject;

class NoticeConfirmListener implements DialogActionListener {

	final RegisterDialog dialog;
	final JSONObject notice;
	final NoticeTask task;

	NoticeConfirmListener(NoticeTask noticeTask, RegisterDialog regDialog,
			JSONObject jsonResult) {
		this.task = noticeTask;
		this.dialog = regDialog;
		this.notice = jsonResult;
	}

	@Override
	public void onBind() {
	}

	@Override
	public void onDismiss() {
		this.dialog.dismiss();
		LogoutTask logoutTask = new LogoutTask(this);
		logoutTask.execute();
	}

	@Override
	public void onNoLongerRemind() {
	}

}
