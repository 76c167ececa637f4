/*
 * Payment page whose pay button shows a loading dialog and runs WebPayTask, which places the order
 * and opens the returned payment page.
 */
package com.velvovan.sdk.ui;

import android.view.View;

import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.MResource;

/**
 * 网页支付页面（支付宝）：与微信支付页面相同，下单后在网页中完成支付
 */
public class AlipayPayView extends PayFragment {

	public AlipayPayView(String channel) {
		super(channel);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == payButton.getId()) {
			LoadingDialog.show(getActivity(), context.getString(MResource.getIdByName(context, "string", "loading")));
			new WebPayTask(this).execute();
		}
	}
}
