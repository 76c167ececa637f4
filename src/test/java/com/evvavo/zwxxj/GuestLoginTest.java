/*
 * Robolectric tests of the guest login: a tap on the visitor icon sends a 'visitors' request with
 * the device's android id, reports the new account to the game, saves its credentials in the app's
 * private files and shows them in a RegisterDialog. That dialog's buttons either lead on to phone
 * binding or end the login. Each test starts the app and opens LoginActivity through the inherited
 * AppTest helpers. It then drives the dialog and PhoneBindingActivity by resource-id names and
 * checks the toasts and the requests the server recorded for each endpoint.
 */
package com.evvavo.zwxxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.db.LoginDao;
import com.velvovan.sdk.domain.RequestParams;
import com.velvovan.sdk.ui.LoginActivity;
import com.velvovan.sdk.ui.PhoneBindingActivity;
import com.velvovan.sdk.util.MResource;
import com.velvovan.sdk.view.RegisterDialog;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest extends AppTest {
    /**
     * Eleven digits, the length the binding form demands, as bindingChecks shows with a ten-digit
     * number.
     */
    private static final String PHONE = "13900139000";

    @Test
    public void guestLoginThenBindPhone() throws Exception {
        startApp();
        LoginActivity login = openLogin();
        Dialog dialog = guestLogin(login);
        // The guest account is read back from LoginDao's last saved login, so the test needs no
        // knowledge of what the server generated.
        RequestParams guest = LoginDao.getInstance(login).getLastLogin();
        assertTrue(gameGot("loginResult: " + guest.account));
        assertTrue(SDKAppService.isLogin);
        assertEquals(guest.account, SDKAppService.loginParams.account);
        // The first 'visitors' request must carry the same android id that the SDK holds in its
        // device info.
        assertEquals(SDKAppService.deviceInfo.androidId, server.requests("visitors").get(0).getString("android_id"));
        // kept in the app's own files, not on the shared storage
        assertFalse(new File(Environment.getExternalStorageDirectory(), "com.evvavo.zwxxj/data/visitor.txt").exists());
        File saved = new File(login.getFilesDir(), "data/visitor.txt");
        // The saved file holds exactly two lines, account then password, with no trailing newline,
        // read as UTF-8.
        assertEquals("user: " + guest.account + "\npasswd: " + guest.password, new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
        assertEquals("账号：" + guest.account, text(dialog, "dialog_tv_count"));
        assertEquals("密码：" + guest.password, text(dialog, "dialog_tv_pwd"));

        // Choosing to bind starts PhoneBindingActivity and finishes LoginActivity, which takes the
        // dialog down with it.
        button(dialog, "dialog_btn_bind");
        PhoneBindingActivity bind = this.<PhoneBindingActivity>launchNext().get();
        waitFor(login::isFinishing);
        assertFalse(dialog.isShowing());
        // The same code must later reach the server as field d of the binding request.
        String code = smsCode(bind, PHONE);
        type(bind, "et_yzm", code);
        type(bind, "et_pwd", "newpw123");
        view(bind, "btn_game_in").performClick();
        // Success shows as the toast and the binding screen finishing together, so the wait covers
        // both.
        waitFor(() -> "手机绑定成功!".equals(ShadowToast.getTextOfLatestToast()) && bind.isFinishing());
        // The binding request's short fields carry the guest account (z), the phone (b), the new
        // password (c) and the SMS code (d).
        JSONObject sent = server.requests("bdvisitors").get(0);
        assertEquals(guest.account, sent.getString("z"));
        assertEquals(PHONE, sent.getString("b"));
        assertEquals("newpw123", sent.getString("c"));
        assertEquals(code, sent.getString("d"));
    }

    @Test
    public void bindingChecks() throws Exception {
        // An account already registered under PHONE makes the final bind fail with the
        // already-used toast.
        serverAccount(PHONE, "other123");
        startApp();
        button(guestLogin(openLogin()), "dialog_btn_bind");
        PhoneBindingActivity bind = this.<PhoneBindingActivity>launchNext().get();
        // Each of these checks toasts during the click itself, so expectToast reads the latest
        // toast at once without waiting.
        expectToast(bind, "btn_get_identifycode", "请输入手机号");
        // Ten digits, one short of a phone number, so the length check fires.
        type(bind, "et_username", "1390013900");
        expectToast(bind, "btn_get_identifycode", "手机号只能由11位数字组成");
        // On submit the checks run in order: code present, password present, then password length
        // of 6 to 12.
        expectToast(bind, "btn_game_in", "请输入验证码");
        type(bind, "et_yzm", "123456");
        expectToast(bind, "btn_game_in", "请输入密码");
        type(bind, "et_pwd", "abc12");
        expectToast(bind, "btn_game_in", "密码只能由6到12位英文或数字组成");
        // No failed check may reach the server: there is neither an SMS ('yzm') request nor a
        // binding request.
        assertTrue(server.requests("yzm").isEmpty() && server.requests("bdvisitors").isEmpty());

        // With valid input the request is sent, and the server's refusal still closes the screen.
        type(bind, "et_yzm", smsCode(bind, PHONE));
        type(bind, "et_pwd", "newpw123");
        view(bind, "btn_game_in").performClick();
        waitFor(() -> "此手机号已被其他账号使用".equals(ShadowToast.getTextOfLatestToast()) && bind.isFinishing());
    }

    @Test
    public void noLongerRemindAndIgnoreEndTheLogin() {
        startApp();
        LoginActivity first = openLogin();
        Dialog dialog = guestLogin(first);
        // Choosing not to be reminded again closes the dialog, finishes the login and leads to
        // exactly one 'getmsg' request.
        button(dialog, "dialog_btn_nolonger");
        waitFor(() -> first.isFinishing() && server.requests("getmsg").size() == 1);
        assertFalse(dialog.isShowing());

        // On the next opening the quick-login panel shows; switching account brings the form back
        // so that a second guest login can be made.
        LoginActivity second = openLogin();
        waitFor(() -> view(second, "ll_quick_login").isShown());
        view(second, "btn_cutaccount").performClick();
        Dialog again = guestLogin(second);
        // Ignoring the dialog ends the login the same way and raises the 'getmsg' count to two.
        button(again, "dialog_btn_ignore");
        waitFor(() -> second.isFinishing() && server.requests("getmsg").size() == 2);
        assertFalse(again.isShowing());
    }

    /**
     * Returns the dialog only once the latest one is a RegisterDialog that is showing, not just
     * any dialog.
     */
    private Dialog guestLogin(LoginActivity login) {
        view(login, "iv_login_visitor").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RegisterDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The resource id is resolved by name against the dialog's own context.
     */
    private static void button(Dialog dialog, String idName) {
        dialog.findViewById(MResource.getIdByName(dialog.getContext(), "id", idName)).performClick();
    }

    private static String text(Dialog dialog, String idName) {
        return ((TextView) dialog.findViewById(MResource.getIdByName(dialog.getContext(), "id", idName))).getText().toString();
    }

    /**
     * Fits only checks whose toast appears during the click, because the assertion follows the
     * click with no wait.
     */
    private static void expectToast(PhoneBindingActivity bind, String button, String text) {
        view(bind, button).performClick();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }
}
