/*
 * Looks up resource ids by type and name in the app's package at run time; getIdentifier returns 0
 * when no such resource exists.
 */
package com.velvovan.sdk.util;

import android.content.Context;

/**
 * 根据资源名称获取资源id
 */
public class MResource {

    public static int getIdByName(Context context, String className, String name) {
        return context.getResources().getIdentifier(name, className, context.getPackageName());
    }
}
