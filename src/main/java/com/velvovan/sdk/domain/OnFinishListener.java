/*
 * Callback interface with a single no-argument method, onFinish.
 */
package com.velvovan.sdk.domain;

public interface OnFinishListener{
    void onFinish();
}
