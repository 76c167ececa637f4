/*
 * Runs the login request in the background and handles its response on the UI thread.
 * doInBackground builds JSON from the dialog's requestParams and sends it through ServerApi.login.
 * onPostExecute then takes one of three paths. It discards the result, or it reports failure to
 * the shared loginListener. On success it saves the credentials in LoginDao, publishes session
 * state in SDKAppService, notifies the listener and starts the service, then either opens a
 * follow-up dialog or finishes the login dialog.
 */
package com.velvovan.sdk.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.EditText;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.db.LoginDao;
import com.velvovan.sdk.domain.LoginErrorMsg;
import com.velvovan.sdk.domain.LogincallBack;
import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.ServerApi;
import com.velvovan.sdk.util.TaskExecutor;

import java.util.TimerTask;

import org.json.JSONObject;

public class LoginTask2 extends AsyncTask<Void, Void, ServerResponse> {

    public LoginTask2(LoginDialog2 dialog2, boolean autoLogin) {
        this.dialog = dialog2;
        this.autoLogin = autoLogin;
    }

    final LoginDialog2 dialog;

    /**
     * When true, onPostExecute goes on even if no loading dialog is showing.
     */
    private boolean autoLogin;

    @Override
    protected ServerResponse doInBackground(Void... params) {
        JSONObject param = dialog.requestParams
                .buildLogoutJson(LoginDialog2.activity);
        ServerApi api = ServerApi
                .getInstance(LoginDialog2.activity);
        return api.login(param.toString());
    }

    @Override
    protected void onPostExecute(ServerResponse result) {
        // Because && binds tighter than ||, the result is dropped when the login was cancelled, or
        // when it was manual and the loading dialog has closed. Example: autoLogin false, loading
        // hidden and not cancelled gives true && true || false, so the method returns.
        if ((!this.autoLogin) && !LoadingDialog.isShowing()
                || dialog.loginCancelled) {
            // A successful login the user no longer wants is logged out on a background thread.
            if (result != null && result.code == 1) {
                // 如果取消登录了
                TaskExecutor.getInstance().execute(new CancelLoginRunnable(this, result));
            }
            return;
        }
        super.onPostExecute(result);
        if (LoadingDialog.isShowing()) {
            try {
                LoadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogincallBack callBack = new LogincallBack();
        // These defaults cover a null result, which reports code 0 with the generic message.
        int errorCode = 0;
        String errorString = "服务器内部错误，请您联系客服";
        if (result == null || result.code != 1) {
            dialog.resetLoginView();
            errorCode = (result != null) ? result.code : 0;
            errorString = (result != null) ? result.msg
                    : "服务器内部错误，请您联系客服";
            LoginErrorMsg msg = new LoginErrorMsg(errorCode, errorString);
            LoginDialog2.loginListener.loginError(msg);
        } else {
            LoginDao loginDao = LoginDao
                    .getInstance(LoginDialog2.activity);
            // Any existing entry for this username is removed before saveLogin writes the new
            // credentials.
            if (loginDao.hasLogin(result.username)) {
                loginDao.deleteLogin(result.username);
            }
            loginDao.saveLogin(result.username, result.password);
            // loginParams now refers to the same object as the dialog's requestParams, so the next
            // line also changes the dialog's account.
            SDKAppService.loginParams = dialog.requestParams;
            // The response's username is stored as the session's account.
            SDKAppService.loginParams.account = result.username;
            SDKAppService.isLogin = true;
            callBack.logintime = result.loginTime;
            callBack.sign = result.sign;
            callBack.username = result.username;

            // The listener is told of success before the service is started with the login_success
            // extra.
            LoginDialog2.loginListener.loginSuccess(callBack);

            Intent intent = new Intent(LoginDialog2.activity,
                    SDKAppService.class);
            intent.putExtra("login_success", "login_success");
            LoginDialog2.activity.startService(intent);

            // realNameCheck "1" opens a follow-up dialog instead of closing the login; a null realNameCheck
            // throws.
            if (result.realNameCheck.equals("1")) {
                final LoginDialog realNameDialog = new LoginDialog(
                        LoginDialog2.activity);
                realNameDialog.setCanceledOnTouchOutside(false);
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the dialog's EditText bring up the soft
                // keyboard.
                realNameDialog.getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                realNameDialog.setView(new EditText(LoginDialog2.activity));
                realNameDialog.show();

                TimerTask delayed = new DialogDismissTimerTask(this,
                        realNameDialog);
                // Focus is requested 200 ms later on the UI thread, after the dialog is shown.
                new Handler().postDelayed(delayed, 200);

                // The listener is attached only after the dialog is shown and the focus task is
                // queued.
                realNameDialog.setListener(new LoginDialogListener(this, realNameDialog));
            } else {
                dialog.finishLogin();
            }

        }
    }

}
