/*
 * Callbacks a registration dialog fires for its bind, no-longer-remind and dismiss actions.
 */
package com.velvovan.sdk.view;

public interface DialogActionListener {
	void onBind();

	void onNoLongerRemind();

	void onDismiss();
}
