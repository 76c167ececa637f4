/*
 * Sends a logout for a login that succeeded after the user cancelled, and LoginTask2 runs it
 * through TaskExecutor. It stores the dialog's requestParams as SDKAppService.loginParams before
 * building the cancel JSON, so the shared session params also carry the returned username.
 */
package com.velvovan.sdk.view;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.Logger;
import com.velvovan.sdk.util.ServerApi;

import org.json.JSONObject;

class CancelLoginRunnable implements Runnable {

    final ServerResponse result;
    final LoginTask2 loginTask;

    CancelLoginRunnable(LoginTask2 loginTask, ServerResponse result) {
        this.loginTask = loginTask;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            // The returned username becomes the account so the logout targets the new session.
            loginTask.dialog.requestParams.account = result.username;
            SDKAppService.loginParams = loginTask.dialog.requestParams;
            JSONObject param = loginTask.dialog.requestParams.buildCancelLoginJson();
            ServerApi api = ServerApi
                    .getInstance(LoginDialog2.activity);
            api.logout(param.toString());
            Logger.msg("用户取消登录...");
        } catch (NullPointerException e) {
            e.printStackTrace();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

}
