// Stand-in for the TeaAgent SDK (not the real SDK): only logs each call.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public final class TeaAgent {
    private static final String TAG = "TeaAgent";

    private TeaAgent() {
    }

    public static void init(TeaConfig config) {
        Log.i(TAG, "init " + config);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context);
    }

    public static void setUserUniqueID(String id) {
        Log.i(TAG, "setUserUniqueID " + id);
    }
}
