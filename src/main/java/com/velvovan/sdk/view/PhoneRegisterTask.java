/*
 * Submits a type 2 (plain account) registration through ServerApi.register and handles the reply
 * on the UI thread. Code 1 copies the returned credentials into RegisterView's static fields and
 * chains into a non-silent RegisterView.login. Any other code shows the server's msg, or a fixed
 * fallback when msg is null, and a null reply shows a server-error toast.
 */
package com.velvovan.sdk.view;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.ServerApi;

import org.json.JSONObject;

class PhoneRegisterTask extends AsyncTask<Void, Void, ServerResponse> {

    final RegisterView owner;

    PhoneRegisterTask(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    protected ServerResponse doInBackground(Void... voids) {
        JSONObject json = owner.requestParams.buildSubmitJson();
        return ServerApi.getInstance(RegisterView.activity).register(
                json.toString());
    }

    @Override
    protected void onPostExecute(ServerResponse data) {
        super.onPostExecute(data);
        try {
            LoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            Toast.makeText(RegisterView.activity, "服务器内部错误，请您联系客服", Toast.LENGTH_SHORT).show();
        } else {
            if (data.code == 1) {
                RegisterView.loginSucceeded = true;
                RegisterView.username = data.username;
                RegisterView.password = data.password;
                owner.login(RegisterView.username, RegisterView.password, false);
            } else {
                // Fallback text used only when the server sent no msg.
                String msg = "参数错误";
                if (data.msg != null) {
                    msg = data.msg;
                }
                Toast.makeText(RegisterView.activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
