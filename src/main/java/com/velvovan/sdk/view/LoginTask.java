/*
 * Runs a login request off the UI thread and applies its reply on the UI thread. doInBackground
 * serializes the owner's requestParams and sends it through ServerApi.login. onPostExecute either
 * stores the credentials, marks SDKAppService as logged in, notifies the static loginListener,
 * starts SDKAppService and finishes the activity, or reports an error. RegisterView.login must
 * fill requestParams.account and password and show the loading dialog before calling execute, and
 * RegisterView's static activity and loginListener must already be set.
 */
package com.velvovan.sdk.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.db.LoginDao;
import com.velvovan.sdk.domain.LoginErrorMsg;
import com.velvovan.sdk.domain.LogincallBack;
import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.ServerApi;

import org.json.JSONObject;

public class LoginTask extends AsyncTask<Void, Void, ServerResponse> {

    final RegisterView owner;


    /**
     * When true, onPostExecute ignores the reply entirely: no dialog dismissal, no stored
     * credentials and no listener callback.
     */
    private boolean silent;

    public LoginTask(RegisterView registerView, boolean silent) {
        this.owner = registerView;
        this.silent = silent;
    }

    @Override
    protected ServerResponse doInBackground(Void... voids) {
        // The body is built from the owner's shared requestParams at the moment the task runs,
        // using the static activity as context.
        JSONObject json = owner.requestParams.buildLogoutJson(RegisterView.activity);
        return ServerApi.getInstance(RegisterView.activity)
                .login(json.toString());
    }

    @Override
    protected void onPostExecute(ServerResponse data) {
        // The reply is dropped for silent tasks and whenever the loading dialog is no longer up,
        // so neither loginSuccess nor loginError fires in those cases.
        if (silent || !LoadingDialog.isShowing()) {
            return;
        }
        super.onPostExecute(data);
        // A failure to dismiss is only printed, so handling of the reply still goes on.
        try {
            LoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogincallBack logincallBack = new LogincallBack();
        // Only code 1 counts as success; a null reply takes the error branch.
        if (null != data && data.code == 1) {
            LoginDao dao = LoginDao.getInstance(RegisterView.activity);
            // Deleting before saving replaces any stored entry for this username with the new
            // password.
            if (dao.hasLogin(data.username)) {
                dao.deleteLogin(data.username);
            }
            dao.saveLogin(data.username, data.password);
            SDKAppService.loginParams = owner.requestParams;
            SDKAppService.isLogin = true;

            logincallBack.logintime = data.loginTime;
            logincallBack.sign = data.sign;
            logincallBack.username = data.username;
            RegisterView.loginListener.loginSuccess(logincallBack);

            // The service is told about the login through the login_success extra, and the hosting
            // activity is then finished.
            Intent intent = new Intent(RegisterView.activity, SDKAppService.class);
            intent.putExtra("login_success", "login_success");
            RegisterView.activity.startService(intent);
            RegisterView.activity.finish();
        } else {
            // A null reply is reported as code 0 with a fixed server-error text; otherwise the
            // server's code and msg are passed to the listener and shown as a toast.
            LoginErrorMsg errorMsg = new LoginErrorMsg(null != data ? data.code : 0, null != data ? data.msg : "服务器内部错误，请您联系客服");
            RegisterView.loginListener.loginError(errorMsg);
            Toast.makeText(RegisterView.activity, null != data ? data.msg : "服务器内部错误，请您联系客服", Toast.LENGTH_SHORT).show();
        }
    }
}
