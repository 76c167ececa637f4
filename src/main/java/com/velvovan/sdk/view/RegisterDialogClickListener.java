/*
 * Dispatches a click on one of the registration dialog's controls to its listener by comparing the
 * view id with ids resolved by name, branching first on the dialog's mode.
 */
package com.velvovan.sdk.view;

import android.view.View;

import com.velvovan.sdk.util.MResource;

class RegisterDialogClickListener implements android.view.View.OnClickListener {

	final RegisterDialog dialog;

	RegisterDialogClickListener(RegisterDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (dialog.dialogType == RegisterDialog.TYPE_REGISTERED) {
			if (id == MResource.getIdByName(dialog.context, "id",
					"dialog_btn_bind")) {
				dialog.listener.onBind();// 绑定
			}
			if (id == MResource.getIdByName(dialog.context, "id",
					"dialog_btn_nolonger")) {
				dialog.listener.onNoLongerRemind();// 不再提示
			}
			if (id == MResource.getIdByName(dialog.context, "id",
					"dialog_btn_ignore")) {
				dialog.listener.onDismiss();
			}
		} else {
			// In notice mode the close icon and the enter button both report onDismiss; the dialog
			// itself is not dismissed here.
			if (id == MResource.getIdByName(dialog.context, "id", "dialog_xx")) {
				dialog.listener.onDismiss();
			}
			if (id == MResource.getIdByName(dialog.context, "id",
					"dialog_btn_enter")) {
				dialog.listener.onDismiss();
			}
		}
	}

}
