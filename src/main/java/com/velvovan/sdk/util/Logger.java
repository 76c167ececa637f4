/*
 * Logger sends every message to the Android log under the tag "game_sdk". LEVEL is fixed at 4,
 * which matches E, so each call goes to Log.e; V and W would both map to Log.w.
 */
package com.velvovan.sdk.util;

import android.util.Log;

public class Logger {
    private final static String TAG = "game_sdk";
    private final static int LEVEL = 4;

    private final static int V = 0;
    private final static int D = 1;
    private final static int I = 2;
    private final static int W = 3;
    private final static int E = 4;

    public static void msg(String msg) {

        switch (LEVEL) {
            case V:
            case W:
                Log.w(TAG, msg);
                break;
            case D:
                Log.d(TAG, msg);
                break;
            case I:
                Log.i(TAG, msg);
                break;
            case E:
                Log.e(TAG, msg);
                break;
            default:
                break;
        }
    }
}
