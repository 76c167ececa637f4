// Stand-in for the TeaAgent SDK's EventUtils (not the real SDK): only logs each event.
package com.ss.android.common.lib;

import android.util.Log;

public final class EventUtils {
    private static final String TAG = "EventUtils";

    private EventUtils() {
    }

    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
            String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i(TAG, "setPurchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber
                + " " + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }

    public static void setRegister(String method, boolean isSuccess) {
        Log.i(TAG, "setRegister " + method + " " + isSuccess);
    }

    public static void setLogin(String method, boolean isSuccess) {
        Log.i(TAG, "setLogin " + method + " " + isSuccess);
    }
}
