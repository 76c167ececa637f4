/*
 * NetworkImpl reads the active network from ConnectivityManager. isNetworkConnected returns true
 * only when an active network exists, is connected or connecting, and reports itself available. A
 * missing manager, a missing network or any exception gives false. isCmwapType compares the
 * network's extra info text against fixed names, ignoring case.
 */
package com.velvovan.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkImpl {

    private static boolean isCmwapType(Context context) {
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = conMan.getActiveNetworkInfo();
        String extraInfo = mobNetInfo.getExtraInfo();
        // A network without extra info is treated as not matching.
        if (extraInfo == null) return false;

        boolean isCmwap = "".equalsIgnoreCase(extraInfo) || "".equalsIgnoreCase(extraInfo) || "uniwap".equalsIgnoreCase(extraInfo);
        return isCmwap;
    }

    /**
     * 检测网络是否可用。
     *
     * @param context Context对象
     * @return true：可用；false：不可用。
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
				NetworkInfo netInfo = manager.getActiveNetworkInfo();
                // Connecting networks pass this check too, and the final answer then depends on
                // isAvailable.
                if (null != netInfo && netInfo.isConnectedOrConnecting()) {
                    return netInfo.isAvailable();
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
