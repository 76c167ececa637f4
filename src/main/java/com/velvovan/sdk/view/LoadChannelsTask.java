/*
 * Fetches the payment channels off the main thread and then wires them into a ChargePage.
 * doInBackground calls ServerApi with the SDK ids, the login account, an imei and the device type.
 * onPostExecute hands the resulting list to showChannels, which stores it and binds both adapters.
 */
package com.velvovan.sdk.view;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.pager.FragmentListAdapter;
import com.velvovan.sdk.util.LocalStorage;
import com.velvovan.sdk.util.ServerApi;

import java.util.List;

class LoadChannelsTask extends AsyncTask {
	final FragmentActivity activity;
	final ChargePage page;

	LoadChannelsTask(ChargePage page, FragmentActivity activity) {
		this.page = page;
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchChannels((Void[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		// Runs on the main thread, so showChannels may update the views directly.
		showChannels((List) result);
	}

	protected List fetchChannels(Void... params) {
		// the stored imei takes precedence over the device one
		List s = ServerApi.getInstance(page.activity).getPayChannels(
				SDKAppService.appId, SDKAppService.clientId, SDKAppService.clientKey,
				SDKAppService.loginParams.account,LocalStorage.initialize(page.context).getValue("imei").equals("")?SDKAppService.deviceInfo.imei:LocalStorage.initialize(page.context).getValue("imei"),SDKAppService.deviceInfo.deviceType);
		return s;
	}

	protected void showChannels(List channels) {
		super.onPostExecute(channels);
		// The list must be stored first, because the list adapter's count and createPayMethods
		// both read it.
		page.channels = channels;
		page.payAdapter = new PayMethodAdapter(page);
		page.payList.setAdapter(page.payAdapter);
		page.payMethods = page.createPayMethods();
		FragmentListAdapter pageAdapter = new FragmentListAdapter(
				activity.getSupportFragmentManager(), page.payMethods);
		page.contentPager.setAdapter(pageAdapter);
		page.contentPager.setOnPageChangeListener(new ChargePageListener(page));
	}
}
