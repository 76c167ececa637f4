/*
 * Requests a verification code on the UI thread's behalf and reports the outcome by toast.
 * RegisterView's code button stores the phone in requestParams.account and executes the task.
 * doInBackground posts buildVerifyCodeJson through ServerApi.requestVerifyCode, and onPostExecute
 * picks the toast. Unlike the register tasks, it never touches the loading dialog.
 */
package com.velvovan.sdk.view;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.ButtonCountDownTimer;
import com.velvovan.sdk.util.ServerApi;

import org.json.JSONObject;

/**
 * Asks the server to send a verification code to requestParams.account.
 */
class SendCodeTask extends AsyncTask<Void, Void, ServerResponse> {

    final RegisterView owner;

    SendCodeTask(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    protected ServerResponse doInBackground(Void... voids) {
        JSONObject json = owner.requestParams.buildVerifyCodeJson();
        return ServerApi.getInstance(RegisterView.activity).requestVerifyCode(
                json.toString());
    }

    @Override
    protected void onPostExecute(ServerResponse data) {
        super.onPostExecute(data);
        // Each branch assigns a toast, so the show call at the end always has one.
        Toast toast = null;
        if (data == null) {
            toast = Toast.makeText(RegisterView.activity, "服务器内部错误，请您联系客服", Toast.LENGTH_SHORT);
        } else {
            if (data.code == 1) {
                // Starts a 60000 ms countdown in 1000 ms steps on the code button, which is 60
                // one-second ticks.
                new ButtonCountDownTimer(RegisterView.activity, owner.getCodeButton, 60000L, 1000L).start();
                toast = Toast.makeText(RegisterView.activity, "获取验证码成功,请查看手机!", Toast.LENGTH_SHORT);
            } else {
                // Any code other than 1 shows the server's msg, or this fallback when msg is null.
                String msg = "参数错误";
                if (data.msg != null) {
                    msg = data.msg;
                }
                toast = Toast.makeText(RegisterView.activity, msg, Toast.LENGTH_SHORT);
            }
        }
        toast.show();
    }
}
