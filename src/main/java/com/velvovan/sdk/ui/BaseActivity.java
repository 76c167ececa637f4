/*
 * Gives activities a stack of full-screen views: pushing shows a view and moves focus to it, and
 * popping returns to the view beneath. Popping the last view finishes the activity.
 */
package com.velvovan.sdk.ui;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.Stack;

@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity {
	protected Stack mStackView = new Stack();
	
	/**
	 * Returns true while at most one view is stacked, an empty stack included.
	 */
	public Boolean isTop(){
		if (mStackView.size() > 1) {
			return false; 
		}
		return true;
	}
	
	protected void popViewFromStack() {
		if (mStackView.size() > 1) {
			View prevView = (View) mStackView.pop();// 弹出栈
			prevView.clearFocus();
			View currentView = (View) mStackView.peek();
			setContentView(currentView);// 显示回退后的页面
			currentView.requestFocus(); 
		} else {
			finish();
		}
	}
	
	protected void pushView2Stack(View view){
		if (mStackView.size() > 0) {
			View v = (View) mStackView.peek();
			v.clearFocus();
		}
		mStackView.push(view);
		setContentView(view);// 显示新的页面
		view.requestFocus();

	}
}
