// Stand-in for the Reyun tracking SDK (not the real SDK): only logs each call.
package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

public final class Tracking {
    private static final String TAG = "Tracking";

    private Tracking() {
    }

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "initWithKeyAndChannelId " + appKey + " " + channelId);
    }

    public static void setOrder(String orderId, String currency, float amount) {
        Log.i(TAG, "setOrder " + orderId + " " + currency + " " + amount);
    }

    public static void setPayment(String orderId, String paymentType, String currency, float amount) {
        Log.i(TAG, "setPayment " + orderId + " " + paymentType + " " + currency + " " + amount);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "setRegisterWithAccountID " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "setLoginSuccessBusiness " + accountId);
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }
}
