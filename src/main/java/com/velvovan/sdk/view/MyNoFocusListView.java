/*
 * A list that turns focus off once built; only this Context constructor exists, so it is made in
 * code.
 */
package com.velvovan.sdk.view;

import android.content.Context;
import android.widget.ListView;

/**
 * 不获取焦点的列表，翻页手势交给外层的ViewPager
 */
public class MyNoFocusListView extends ListView {
	public MyNoFocusListView(Context context) {
		super(context);
		setFocusable(false);
	}
}
