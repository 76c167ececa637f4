/*
 * Submits a type 1 (phone plus verification code) registration through ServerApi.phoneRegister and
 * handles the reply on the UI thread. On code 1 it copies the returned username and password into
 * RegisterView's static fields and goes straight on to RegisterView.login with autoLogin false.
 * Code -7 and every other code, including a null reply, end with a toast.
 */
package com.velvovan.sdk.view;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velvovan.sdk.domain.ServerResponse;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.ServerApi;

import org.json.JSONObject;

class NormalRegisterTask extends AsyncTask<Void, Void, ServerResponse> {

    final RegisterView owner;


    NormalRegisterTask(RegisterView registerView) {
        owner = registerView;
    }

    @Override
    protected ServerResponse doInBackground(Void... voids) {
        // buildSubmitJson reads the account, password and sessionId (the code) that onClick stored
        // for register type 1.
        JSONObject json = owner.requestParams.buildSubmitJson();
        return ServerApi.getInstance(RegisterView.activity).phoneRegister(
                json.toString());
    }

    @Override
    protected void onPostExecute(ServerResponse data) {
        super.onPostExecute(data);
        // The dialog is closed first; login then shows a new one, which LoginTask needs in order
        // to handle its own reply.
        try {
            LoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (data == null) {
            Toast.makeText(RegisterView.activity, "服务器内部错误，请您联系客服", Toast.LENGTH_SHORT).show();
        } else {
            // -7 means the phone number is already registered, as the toast says.
            if (data.code == -7) {
                Toast.makeText(RegisterView.activity, "此手机号已经注册过!", Toast.LENGTH_SHORT).show();
            } else if (data.code == 1) {
                RegisterView.loginSucceeded = true;
                RegisterView.username = data.username;
                RegisterView.password = data.password;
                // autoLogin false makes the login non-silent, so its reply reaches the listener
                // and can finish the activity.
                owner.login(RegisterView.username, RegisterView.password, false);
            } else {
                Toast.makeText(RegisterView.activity, "参数错误", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
