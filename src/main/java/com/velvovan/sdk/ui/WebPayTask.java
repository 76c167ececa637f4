/*
 * Reuses WxPayTask's order request and replaces only the result step. A code of 1 opens
 * WebPayActivity with the returned data as its url; any other result shows a toast with the server
 * message, or a fixed text when there is no reply.
 */
package com.velvovan.sdk.ui;

import android.content.Intent;
import android.widget.Toast;

import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.LoadingDialog;

/**
 * 网页支付：与微信支付同样下单，成功后打开支付网页（请求码200，关闭时返回300）
 */
class WebPayTask extends WxPayTask {

	WebPayTask(AlipayPayView fragment) {
		super(fragment);
	}

	@Override
	protected void onPostExecute(ServerResponse result) {
		LoadingDialog.dismiss();
		if (result != null && result.code == 1) {
			Intent intent = new Intent(fragment.getActivity(), WebPayActivity.class);
			intent.putExtra("url", result.data);
			fragment.getActivity().startActivityForResult(intent, 200);
		} else {
			Toast.makeText(fragment.context, result == null ? "服务器内部错误，请您联系客服" : result.msg, Toast.LENGTH_SHORT).show();
		}
	}
}
