/*
 * Abstract base for pages built in code: subclasses set rootView and inflater themselves and must
 * implement onClick.
 */
package com.velvovan.sdk.view;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 由代码生成的页面：根视图与其点击处理
 */
public abstract class BaseView implements View.OnClickListener {
	protected View rootView;
	protected LayoutInflater inflater;
}
