/*
 * Robolectric tests of the account login in LoginActivity: form login, automatic login with a
 * saved account, rejected and offline attempts, and a real-name check that ends the login. Each
 * test seeds the server with an account and flags, then starts the app. It follows the outcome
 * through the game callbacks the test records, SDKAppService's static login state, LoginDao and
 * the requests the server recorded for each endpoint.
 */
package com.evvavo.zwxxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.db.LoginDao;
import com.velvovan.sdk.domain.RequestParams;
import com.velvovan.sdk.ui.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void formLoginReachesTheGameAndShowsTheNotice() throws Exception {
        serverAccount("player01", "secret01");
        // A notice set on the server brings up a dialog after login; entering it finishes
        // LoginActivity and sends a 'msgchange' request naming the account.
        server.setNotice("维护公告");
        startApp();
        LoginActivity login = openLogin();
        ((EditText) view(login, "et_username")).setText("player01");
        ((EditText) view(login, "et_pwd")).setText("secret01");
        view(login, "btn_login").performClick();
        waitFor(() -> gameGot("loginResult: player01"));
        assertTrue(SDKAppService.isLogin);
        // With a single login made, the account is the first entry LoginDao stores.
        List<RequestParams> saved = LoginDao.getInstance(login).getAllLogins();
        assertEquals("player01", saved.get(0).account);
        // The started service carries a login_success extra whose value equals its own key.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("login_success", service.getStringExtra("login_success"));

        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(com.velvovan.sdk.util.MResource.getIdByName(login, "id", "dialog_btn_enter")).performClick();
        waitFor(login::isFinishing);
        assertEquals("player01", server.requests("msgchange").get(0).getString("z"));
    }

    @Test
    public void savedAccountLogsInByItselfUnlessTheUserSwitches() throws Exception {
        serverAccount("player02", "secret02");
        startApp();
        login("player02", "secret02");

        LoginActivity again = openLogin();
        // On the second opening the saved account shows the quick-login panel, and switching
        // account stops the automatic login.
        waitFor(() -> view(again, "ll_quick_login").getVisibility() == View.VISIBLE);
        view(again, "btn_cutaccount").performClick();
        // After 3.5 s of real time the queued work is run, so a delayed automatic login would have
        // had its chance to send a second 'dologin'.
        Thread.sleep(3500);
        idle();
        assertEquals(1, server.requests("dologin").size());
        assertFalse(again.isFinishing());

        // Without a switch, the third opening logs in by itself with the saved account and
        // finishes.
        LoginActivity third = openLogin();
        waitFor(() -> server.requests("dologin").size() == 2 && third.isFinishing());
        assertEquals("player02", server.requests("dologin").get(1).getString("z"));
    }

    @Test
    public void wrongPasswordAndEmptyFieldsKeepTheForm() throws Exception {
        serverAccount("player03", "secret03");
        startApp();
        LoginActivity login = openLogin();
        // An empty username is refused on the device with a toast and no request.
        view(login, "btn_login").performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        ((EditText) view(login, "et_username")).setText("player03");
        ((EditText) view(login, "et_pwd")).setText("wrong");
        view(login, "btn_login").performClick();
        // The server's error shows as code and message joined by a colon; the form stays visible
        // and the activity stays open.
        waitFor(() -> "-2:密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SDKAppService.isLogin);
        assertEquals(View.VISIBLE, view(login, "rl_login").getVisibility());
        assertFalse(login.isFinishing());

        // no network: a toast, and the login ends as an error
        ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so it can be restored for the double-tap check.
        NetworkInfo connected = network.getActiveNetworkInfo();
        // With no active network the SDK toasts the network error and reports the login as error
        // code 0; the count staying at one shows that nothing was sent.
        shadowOf(network).setActiveNetworkInfo(null);
        view(login, "btn_login").performClick();
        waitFor(() -> "0:服务器内部错误，请您联系客服".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("网络连接错误，请检查当前网络状态！"));
        assertEquals(1, server.requests("dologin").size());

        // a double tap leaves no loading dialog behind
        shadowOf(network).setActiveNetworkInfo(connected);
        // Both taps send a request (the count goes from one to three), and afterwards every dialog
        // shown, the loading dialog included, must be closed.
        view(login, "btn_login").performClick();
        view(login, "btn_login").performClick();
        waitFor(() -> "-2:密码错误".equals(ShadowToast.getTextOfLatestToast()) && server.requests("dologin").size() == 3);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void realNameCheckEndsTheLogin() throws Exception {
        serverAccount("player04", "secret04");
        // With this flag the server makes the login ask for real-name data in a dialog.
        server.setRealNameRequired(true);
        startApp();
        LoginActivity login = openLogin();
        ((EditText) view(login, "et_username")).setText("player04");
        ((EditText) view(login, "et_pwd")).setText("secret04");
        view(login, "btn_login").performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        int submit = com.velvovan.sdk.util.MResource.getIdByName(login, "id", "btn_in");
        ((EditText) dialog.findViewById(com.velvovan.sdk.util.MResource.getIdByName(login, "id", "et_identify"))).setText("123");
        ((EditText) dialog.findViewById(com.velvovan.sdk.util.MResource.getIdByName(login, "id", "et_username"))).setText("张三");
        // A malformed ID number is refused with a toast, and the dialog stays open for another
        // try.
        dialog.findViewById(submit).performClick();
        waitFor(() -> "身份信息有误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(com.velvovan.sdk.util.MResource.getIdByName(login, "id", "et_identify"))).setText("11010519491231002X");
        // A well-formed 18-character ID is accepted, which closes the dialog and finishes
        // LoginActivity.
        dialog.findViewById(submit).performClick();
        waitFor(login::isFinishing);
        assertFalse(dialog.isShowing());
    }
}
