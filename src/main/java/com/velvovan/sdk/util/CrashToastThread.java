/*
 * CrashToastThread shows a toast from a background thread by preparing its own Looper, and loop()
 * keeps that thread alive until the process is killed.
 */
package com.velvovan.sdk.util;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    final CrashHandler handler;
    
    CrashToastThread(CrashHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(handler.context, "", Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
