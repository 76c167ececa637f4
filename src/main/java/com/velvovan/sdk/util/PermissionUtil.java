/*
 * PermissionUtil requests runtime permissions and checks the overlay permission.
 * requestPermissions stores the listener in a static field and returns 0 below Android 6.0 without
 * calling it. On newer versions it asks the system for any permissions not yet granted, using
 * request code 100, or calls the listener at once when none are missing, and returns 1. When a
 * request is made, the listener is not called here; the system reports the result to the
 * activity's onRequestPermissionsResult. initPermissions uses a return of 0 to collect device info
 * directly.
 */
package com.velvovan.sdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.OnFinishListener;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {
    private static OnFinishListener callback;

    /**
     * 传递权限列表，并对6.0以下版本
     * 做处理
     */
    public static int requestPermissions(Context context, String permissions[], OnFinishListener listener) {
        // Stored even on the pre-6.0 path, where it is never invoked.
        callback = listener;
        List<String> permissionList;
        permissionList = new ArrayList<String>();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return 0;
        }

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
                Logger.msg(permission);
            }
        }

        if (!permissionList.isEmpty()) {
            // Reached only when something is missing, and then the context must be an Activity for
            // the cast to succeed.
            Activity activity = (Activity) context;
            String[] permissionsArray = new String[permissionList.size()];

            permissionList.toArray(permissionsArray);
            // Code 100 identifies this request when its result reaches the activity callback.
            ActivityCompat.requestPermissions(activity, permissionsArray, 100);
        } else {
            Logger.msg("");
            callback.onFinish();
        }
        // Returns 1 both when a request is pending and when everything was already granted, so 1
        // does not mean the listener has run.
        return 1;
    }

    /**
     * 判断是否有悬浮权限
     */
    @SuppressLint("NewApi")
    public static boolean hasOverlayPermission(Context context) {
        // Before 6.0 there is no runtime overlay check, so the method returns true; a failing
        // check counts as not permitted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (!Settings.canDrawOverlays(context)) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    /**
     * 授予权限并获取设备信息
     */
    public static void initPermissions(Context context) {
        // With an empty list on 6.0 or later nothing is missing, so PermissionGrantedCallback
        // fires immediately and the method returns 1.
        int result = PermissionUtil.requestPermissions(context,
                new String[] {
                },
                new PermissionGrantedCallback(context)
        );
        //6.0以下系统无需动态申请权限，直接获取
        if (result == 0) {
            SDKAppService.deviceInfo = SdkStarter.getDeviceInfo(context, 1);
            SDKAppService.isAuthorized = true;
        }
    }
}
