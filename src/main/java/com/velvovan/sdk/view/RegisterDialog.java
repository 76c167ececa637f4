/*
 * Shows an alert dialog in one of two modes chosen by dialogType. After registration it displays
 * the new account and password with bind, no-longer-remind and ignore buttons; otherwise it shows
 * a notice with the account, a close icon and an enter button. The content is inflated in onCreate
 * from resources looked up by name through MResource. Every clickable view gets its own
 * RegisterDialogClickListener, which reports clicks to the DialogActionListener set here.
 */
package com.velvovan.sdk.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvovan.sdk.util.MResource;

public class RegisterDialog extends AlertDialog {
	/**
	 * Only stores the arguments; the views are built later in onCreate, so dialogType has to be
	 * fixed here before the dialog is shown.
	 */
	protected RegisterDialog(Context context, String account, String pwd,
			int dialogType) {
		super(context);
		this.context = context;
		this.account = account;
		this.password = pwd;
		this.dialogType = dialogType;
	}

	private String password;

	/**
	 * Any value other than TYPE_REGISTERED selects the notice layout.
	 */
	int dialogType = TYPE_REGISTERED;
	public static final int TYPE_REGISTERED = 1;// 注册后提醒绑定的dialog

	Context context;
	private String account;

	private RelativeLayout noticeLayout;// 已经绑定成功的notice 界面
	private RelativeLayout bindingLayout;// 没有绑定的 提醒绑定 界面
	DialogActionListener listener;

	/**
	 * The click handlers call this listener directly on every click, so it has to be set before
	 * the dialog can be clicked.
	 */
	public void setListener(DialogActionListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Layout and view ids are resolved by name at runtime, so the layout must contain the ids
		// used below for the chosen mode.
		View view = inflater.inflate(MResource.getIdByName(context, "layout",
				"main_register_dialog"), null);
		setContentView(view);
		this.noticeLayout = (RelativeLayout) view
				.findViewById(MResource.getIdByName(context, "id",
						"dialog_rl_notice"));
		this.bindingLayout = (RelativeLayout) view
				.findViewById(MResource.getIdByName(context, "id",
						"dialog_rl_binding"));
		// Both layouts live in one inflated view; this branch picks which one is visible and wires
		// only its controls.
		if (dialogType == TYPE_REGISTERED) {
			this.bindingLayout.setVisibility(View.VISIBLE);
			this.noticeLayout.setVisibility(View.GONE);
			TextView accountText = (TextView) view
					.findViewById(MResource.getIdByName(context, "id",
							"dialog_tv_count"));
			TextView passwordText = (TextView) view.findViewById(MResource
					.getIdByName(context, "id", "dialog_tv_pwd"));
			Button noLongerButton = (Button) view.findViewById(MResource
					.getIdByName(context, "id", "dialog_btn_nolonger"));
			Button ignoreButton = (Button) view.findViewById(MResource
					.getIdByName(context, "id", "dialog_btn_ignore"));
			Button bindButton = (Button) view.findViewById(MResource
					.getIdByName(context, "id", "dialog_btn_bind"));
			accountText.setText("账号：" + account);
			passwordText.setText("密码：" + password);
			noLongerButton
					.setOnClickListener(new RegisterDialogClickListener(this));
			ignoreButton
					.setOnClickListener(new RegisterDialogClickListener(this));
			bindButton.setOnClickListener(new RegisterDialogClickListener(this));
		} else {
			this.bindingLayout.setVisibility(View.GONE);
			this.noticeLayout.setVisibility(View.VISIBLE);
			TextView accountText = (TextView) view
					.findViewById(MResource.getIdByName(context, "id",
							"dialog_tv_text2"));
			accountText.setText(account);
			ImageView closeIcon = (ImageView) view.findViewById(MResource
					.getIdByName(context, "id", "dialog_xx"));
			closeIcon.setOnClickListener(new RegisterDialogClickListener(this));
			Button enterButton = (Button) view.findViewById(MResource
					.getIdByName(context, "id", "dialog_btn_enter"));
			enterButton
					.setOnClickListener(new RegisterDialogClickListener(this));
		}

	}
}
