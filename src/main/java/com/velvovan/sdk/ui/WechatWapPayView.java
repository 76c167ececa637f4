/*
 * Adds nothing to AlipayPayView, so the same web payment flow runs.
 */
package com.velvovan.sdk.ui;

/**
 * 微信H5支付页面：与支付宝相同，在网页中完成支付
 */
public class WechatWapPayView extends AlipayPayView {
	public WechatWapPayView(String channel) {
		super(channel);
	}
}
