/*
 * Builds the registration screen and drives registration from it. The constructor inflates the
 * layout, prepares a shared RequestParams, routes clicks to onClick and applies the starting mode.
 * onClick validates input, fills requestParams and starts NormalRegisterTask for type 1 or
 * PhoneRegisterTask for type 2; their success path calls login, which runs LoginTask. The code
 * button runs SendCodeTask. activity, loginListener, username, password and loginSucceeded are
 * static, so the tasks reach them without a reference, and each new RegisterView overwrites them
 * for every task.
 */
package com.velvovan.sdk.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.OnLoginListener;
import com.velvovan.sdk.domain.RequestParams;
import com.velvovan.sdk.ui.ViewPushCallback;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.LocalStorage;
import com.velvovan.sdk.util.MResource;

import java.util.regex.Pattern;

public class RegisterView extends BaseView {
    /**
     * Set by the constructor; every task and the resource lookups use it as their context.
     */
    public static Activity activity;
    /**
     * username and password are filled by the register tasks from the server's reply, then passed
     * to login.
     */
    public static String username;
    public static String password;
    private EditText phoneEdit, passwordEdit;
    /**
     * Receives LoginTask's loginSuccess and loginError calls; replaced whenever a RegisterView is
     * constructed.
     */
    static OnLoginListener loginListener;
    private TextView agreementText;
    private ImageView agreeIcon, userIcon, pwdShowIcon;
    private Button backLoginButton, gameInButton, normalRegisterButton,
            phoneRegisterButton;
    /**
     * Package-private so SendCodeTask can attach its countdown to this button.
     */
    Button getCodeButton;
    private EditText accountEdit;
    private RelativeLayout usernameLayout;


    /**
     * Set true by both register tasks as soon as registration succeeds, before the login that
     * follows has replied.
     */
    public static boolean loginSucceeded;
    private boolean passwordVisible = false;
    /**
     * Starts true; the game-in click refuses to register while it is false.
     */
    private boolean agreed = true;
    // 1: phone number with verification code, 2: plain account
    public int registerType = 1;

    /**
     * Applies registerType to the widgets. Mode 1 shows the code button and the phone row, uses
     * accountEdit for the verification code and clears phone, code and password. Mode 2 hides
     * both, uses accountEdit for the account and clears account and password; phoneEdit is cleared
     * by the tab click instead. Any other value changes nothing.
     */
    private void updateModeView() {
        switch (registerType) {
            case 1:
                getCodeButton.setVisibility(View.VISIBLE);
                accountEdit.setVisibility(View.VISIBLE);
                accountEdit.setHint("请输入验证码");
                accountEdit.setText("");
                passwordEdit.setText("");
                usernameLayout.setVisibility(View.VISIBLE);
                usernameLayout.requestFocus();
                userIcon.setImageResource(MResource.getIdByName(activity, "drawable", "main_identify_code"));
                phoneEdit.setText("");
                // The active tab gets dark text on a transparent background; the inactive one gets
                // grey text on a corner drawable.
                phoneRegisterButton.setTextColor(Color.parseColor("#2A2A2A"));
                phoneRegisterButton.setBackgroundColor(Color.parseColor("#00000000"));
                normalRegisterButton.setTextColor(Color.parseColor("#BEBDBD"));
                normalRegisterButton.setBackgroundResource(MResource.getIdByName(activity, "drawable", "ttw_register_topright_select"));
                break;
            case 2:
                accountEdit.setVisibility(View.VISIBLE);
                getCodeButton.setVisibility(View.GONE);
                accountEdit.setHint("请输入账号");
                usernameLayout.setVisibility(View.GONE);
                accountEdit.setText("");
                passwordEdit.setText("");
                userIcon.setImageResource(MResource.getIdByName(activity, "drawable", "main_user"));
                accountEdit.requestFocus();
                normalRegisterButton.setTextColor(Color.parseColor("#2A2A2A"));
                normalRegisterButton.setBackgroundColor(Color.parseColor("#00000000"));
                phoneRegisterButton.setTextColor(Color.parseColor("#BEBDBD"));
                phoneRegisterButton.setBackgroundResource(MResource.getIdByName(activity, "drawable", "ttw_register_topleft_select"));
                break;
        }
    }

    public View getView() {
        return rootView;
    }


    /**
     * Shared with every task, which reads it when the task runs. Fields are overwritten and never
     * reset, so a value set for one request, such as sessionId in mode 1, is still present in
     * later ones.
     */
    RequestParams requestParams;

    /**
     * The serverId uses the stored "imei" value, or SDKAppService.deviceInfo.imei when the stored
     * value is an empty string.
     */
    private void initRequest() {
        requestParams = new RequestParams();
        requestParams.serverId = LocalStorage.initialize(activity)
                .getValue("imei").equals("") ? SDKAppService.deviceInfo.imei
                : LocalStorage.initialize(activity).getValue("imei");
        // the device model is sent in the role-name slot of a register request
        requestParams.roleName = SDKAppService.deviceInfo.model;
        requestParams.extra = SDKAppService.agentId;
    }


    /**
     * activity must be assigned first because inflating, resource lookups and initRequest all read
     * the static field.
     */
    public RegisterView(Activity pActivity, OnLoginListener listener) {
        activity = pActivity;
        inflater = (LayoutInflater) pActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        loginListener = listener;
        // Inflated with no parent; callers attach the result obtained from getView.
        View layoutRegister = inflater.inflate(MResource.getIdByName(activity,
                "layout", "main_register"), null);
        rootView = layoutRegister;

        // requestParams is ready before any click can reach onClick.
        initRequest();

        phoneEdit = (EditText) layoutRegister.findViewById(MResource.getIdByName(
                activity, "id", "et_username"));
        passwordEdit = (EditText) layoutRegister.findViewById(MResource.getIdByName(
                activity, "id", "et_pwd"));
        agreementText = (TextView) layoutRegister.findViewById(MResource.getIdByName(
                activity, "id", "tv_user_aggrement"));
        agreeIcon = (ImageView) layoutRegister.findViewById(MResource.getIdByName(
                activity, "id", "iv_agree"));
        userIcon = (ImageView) layoutRegister.findViewById(MResource.getIdByName(
                activity, "id", "iv_user"));
        pwdShowIcon = (ImageView) layoutRegister.findViewById(MResource
                .getIdByName(activity, "id", "iv_pwdishow"));
        backLoginButton = (Button) layoutRegister.findViewById(MResource
                .getIdByName(activity, "id", "btn_backlogin"));
        gameInButton = (Button) layoutRegister.findViewById(MResource.getIdByName(
                activity, "id", "btn_game_in"));
        getCodeButton = (Button) layoutRegister.findViewById(MResource.getIdByName(
                activity, "id", "btn_get_identifycode"));
        normalRegisterButton = (Button) layoutRegister.findViewById(MResource
                .getIdByName(activity, "id", "btn_normalregister"));
        phoneRegisterButton = (Button) layoutRegister.findViewById(MResource
                .getIdByName(activity, "id", "btn_phoneregister"));
        accountEdit = (EditText) layoutRegister.findViewById(MResource.getIdByName(
                activity, "id", "et_normal_account"));
        usernameLayout = (RelativeLayout) layoutRegister
                .findViewById(MResource.getIdByName(activity, "id", "rl_username"));

        // backLoginButton is left without a listener here; setBackListener supplies one.
        normalRegisterButton.setOnClickListener(this);
        phoneRegisterButton.setOnClickListener(this);
        gameInButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        agreeIcon.setOnClickListener(this);
        pwdShowIcon.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        // registerType starts at 1, so the screen opens in phone mode.
        updateModeView();
    }

    /**
     * Replaces this view as the agreement text's click listener, so those clicks go to the
     * caller's listener instead of onClick.
     */
    public void setBackListener(View.OnClickListener listener) {
        backLoginButton.setOnClickListener(listener);
        agreementText.setOnClickListener(listener);
    }


    /**
     * Sends no request. It dismisses the loading dialog and calls pushView; if either throws, the
     * exception is printed and a code-sent toast is shown instead. requestParams is recreated only
     * when it is null.
     */
    public void sendVerifyCode(ViewPushCallback callback) {
        if (requestParams == null) {
            initRequest();
        }
        try {
            LoadingDialog.dismiss();
            callback.pushView();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "获取验证码成功,请查看手机!", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * autoLogin becomes LoginTask's silent flag, so true means the reply is ignored. The dialog
     * has to be shown here because LoginTask handles a reply only while the dialog is up.
     */
    public void login(String account, String password, boolean autoLogin) {
        requestParams.account = account;
        requestParams.password = password;
        LoadingDialog.show(activity, "正在登录...");
        LoginTask loginTask = new LoginTask(this, autoLogin);
        loginTask.execute();
    }


    @Override
    public void onClick(View view) {
        // A failed check returns early. A successful submit breaks out of the switch and runs the
        // later id checks, none of which match this button.
        if (view.getId() == MResource.getIdByName(activity, "id", "btn_game_in")) {
            if (!agreed) {
                Toast.makeText(activity, "您还没有同意用户协议!", Toast.LENGTH_SHORT).show();
                return;
            }
            String password = passwordEdit.getText().toString().trim();
            // Only characters in U+4E00 to U+9FA5 are rejected; other symbols pass this check.
            Pattern p = Pattern.compile("[\u4E00-\u9FA5]");

            switch (registerType) {
                case 1:
                    String phone = phoneEdit.getText().toString().trim();
                    String code = accountEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        Toast.makeText(activity, "请输入手机号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(activity, "请输入验证码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Length must be 6 to 12 inclusive, so "abc123" (6) passes while "abc12" (5)
                    // and a 13-character value fail.
                    if (password.length() < 6 || password.length() > 12 || p.matcher(password).find()) {
                        Toast.makeText(activity, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // In phone mode the phone is the account, the code travels in
                    // sessionId, ready for buildSubmitJson.
                    requestParams.account = phone;
                    requestParams.password = password;
                    requestParams.sessionId = code;
                    LoadingDialog.show(activity, "正在注册帐号...");
                    new NormalRegisterTask(this).execute();
                    break;
                case 2:
                    // requestParams is recreated only when it is null; otherwise the existing
                    // object is reused with its earlier values.
                    if (requestParams == null) {
                        initRequest();
                    }
                    String account = accountEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(account)) {
                        Toast.makeText(activity, "请输入账号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The account follows the same 6 to 12 length rule and the same character
                    // range as the password.
                    if (account.length() < 6 || account.length() > 12 || p.matcher(account).find()) {
                        Toast.makeText(activity, "账号只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(password)) {
                        Toast.makeText(activity, "请输入密码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (password.length() < 6 || password.length() > 12 || p.matcher(password).find()) {
                        Toast.makeText(activity, "密码只能由6到12位英文或数字组成", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    requestParams.account = account;
                    requestParams.password = password;
                    LoadingDialog.show(activity, "正在注册帐号...");
                    new PhoneRegisterTask(this).execute();
                    break;
                // Reached only when registerType, which is public, holds a value other than 1 or
                // 2.
                default:
                    Toast.makeText(activity, "未知注册类型!!!", Toast.LENGTH_SHORT).show();
                    return;
            }

        }

        // Toggles agreed: the crossout drawable marks agreement and the corner square marks its
        // absence.
        if (null != agreeIcon && agreeIcon.getId() == view.getId()) {
            if (agreed) {
                agreed = false;
                agreeIcon.setImageResource(MResource.getIdByName(activity,
                        "drawable", "main_corner_square"));
            } else {
                agreed = true;
                agreeIcon.setImageResource(MResource.getIdByName(activity,
                        "drawable", "main_crossout"));
            }
        }

        // Switches between hidden and visible password input, with the eye drawable following the
        // state.
        if (null != pwdShowIcon && view.getId() == pwdShowIcon.getId()) {
            if (passwordVisible) {
                passwordVisible = false;
                pwdShowIcon.setImageResource(MResource.getIdByName(activity,
                        "drawable", "main_eye_close"));
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                pwdShowIcon.setImageResource(MResource.getIdByName(activity,
                        "drawable", "main_eye_open"));
                passwordVisible = true;
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            // Moves the cursor to the end of the text after the input type change.
            Editable etable = passwordEdit.getText();
            Selection.setSelection(etable, etable.length());
        }

        // Clears the phone field, which mode 2's refresh leaves untouched. Clicking the already
        // active tab still reruns updateModeView and clears the fields.
        if (null != normalRegisterButton && normalRegisterButton.getId() == view.getId()) {
            phoneEdit.setText("");
            if (registerType == 1) {
                registerType = 2;
            }
            updateModeView();
        }
        if (null != phoneRegisterButton && phoneRegisterButton.getId() == view.getId()) {
            if (registerType == 2) {
                registerType = 1;
            }
            updateModeView();
        }
        if (null != getCodeButton && view.getId() == getCodeButton.getId()) {
            // When SDKAppService.isAuthorized is false no code is requested, and the user only
            // sees a warning.
            if (SDKAppService.isAuthorized) {
                // Only the length is checked, so "1380013800" (10 characters) is rejected while
                // any 11 characters pass. The untrimmed text becomes requestParams.account for
                // SendCodeTask.
                if (null != phoneEdit.getText()
                        && phoneEdit.getText().toString().length() == 11) {
                    requestParams.account = phoneEdit.getText().toString();
                    new SendCodeTask(this).execute();
                } else {
                    Toast.makeText(activity,
                            "手机号码为空或者非11位数字号码", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity,
                        "您未授权接收短信权限，可能接收不到信息！",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


}
