/*
 * Single-method callback used to push a page's view onto a view stack.
 */
package com.velvovan.sdk.ui;

public interface ViewPushCallback {
	/**
	 * 添加页面的一个回调方法
	 */
	public void pushView();
}
