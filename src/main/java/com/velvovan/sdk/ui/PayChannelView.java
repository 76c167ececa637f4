/*
 * Abstract fragment base that holds the shared views of a payment page and builds order numbers.
 */
package com.velvovan.sdk.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.velvovan.sdk.SDKAppService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 支付页面的基类：一种支付渠道一个页面
 */
public abstract class PayChannelView extends Fragment {
	Context context;
	View rootView;
	TextView payButton;
	TextView priceView;
	TextView priceCountView;
	TextView countNumberView;
	TextView accountView;

	/**
	 * 订单号：应用id + 时间 + 4位随机数
	 */
	public String generateOrderNo() {
		// nextInt(9000) gives 0..8999, so the suffix is always 1000..9999 and four digits long.
		// The time part is 14 digits taken from the device clock.
		String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
		return SDKAppService.appId + time + (1000 + new Random().nextInt(9000));
	}
}
