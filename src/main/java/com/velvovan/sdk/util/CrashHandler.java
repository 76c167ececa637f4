/*
 * CrashHandler replaces the thread default uncaught-exception handler through init and keeps the
 * previous handler. On a crash it logs the throwable and shows a toast on a separate looper
 * thread. It then waits three seconds and kills the process. Only one instance exists, reached
 * through getInstance, and init must be called first so that context is set for the toast.
 */
package com.velvovan.sdk.util;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance = new CrashHandler();
    private static String channelName;
    Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    private Properties deviceProperties = new Properties();

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Returns false only for a null throwable, which is the one case that can defer to the
     * previous handler.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        new CrashToastThread(this).start();
        Log.e("CrashHandler", "error info", ex);

        return true;
    }

    public void init(Context ctx, String channel) {
        context = ctx;
        channelName = channel;
        // The previous handler is read before this one replaces it, because afterwards it could no
        // longer be retrieved.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any non-null throwable makes handleException return true, so this takes the else branch;
        // a null throwable with no saved handler also goes there.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The three-second pause gives CrashToastThread time to display its toast before
                // the process is killed.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }

            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
