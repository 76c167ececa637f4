/*
 * Background task that asks ServerApi, built from the shared SDKManager context, to fetch contact
 * info.
 */
package com.velvovan.sdk;

import com.velvovan.sdk.util.ServerApi;

class InitRunnable implements Runnable {
  final SDKManager manager;

  InitRunnable(SDKManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    ServerApi.getInstance(SDKManager.context).fetchContactInfo();
  }
}
