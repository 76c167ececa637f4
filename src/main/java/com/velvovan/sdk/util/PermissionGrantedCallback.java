/*
 * PermissionGrantedCallback runs when every requested permission is already granted; it stores the
 * device info in SDKAppService and marks the SDK as authorized, using the same calls as the
 * pre-6.0 path of initPermissions.
 */
package com.velvovan.sdk.util;

import android.content.Context;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.OnFinishListener;

/**
 * 权限申请成功后的监听
 */
final class PermissionGrantedCallback implements OnFinishListener {
    final Context context;

    PermissionGrantedCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onFinish() {
        SDKAppService.deviceInfo = SdkStarter.getDeviceInfo(context, 1);
        SDKAppService.isAuthorized = true;
        Logger.msg("已获取所有权限");
    }
}
