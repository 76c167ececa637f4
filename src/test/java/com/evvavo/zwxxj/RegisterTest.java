/*
 * Drives the register panel of the SDK login activity under Robolectric. It covers registration by
 * phone and by account name, the agreement page, input checks answered by toasts, the code
 * button's countdown, a phone already registered and the forgot-password page. Tests click views
 * found by resource-id name and type into fields. They then check toast texts, which views exist,
 * and the JSON bodies that server recorded for each request path.
 */
package com.evvavo.zwxxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.db.LoginDao;
import com.velvovan.sdk.ui.ForgetPwdWebActivity;
import com.velvovan.sdk.ui.LoginActivity;
import com.velvovan.sdk.util.ApiUrls;
import com.velvovan.sdk.util.LoadingDialog;
import com.velvovan.sdk.util.MResource;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {
    /**
     * Eleven digits, the length the phone field requires; the countdown test shows that a
     * ten-digit number is refused.
     */
    private static final String PHONE = "13800138000";

    @Test
    public void phoneRegistrationLogsTheNewAccountIn() throws Exception {
        startApp();
        LoginActivity login = registerPage();
        // smsCode returns the code to type, and the phone must have gone out as field b of the
        // first yzm request.
        String code = smsCode(login, PHONE);
        assertEquals(PHONE, server.requests("yzm").get(0).getString("b"));
        // In phone mode et_normal_account holds the SMS code rather than an account name, and the
        // code later arrives as field i of phoneregister.
        type(login, "et_normal_account", code);
        type(login, "et_pwd", "pass1234");
        view(login, "btn_game_in").performClick();
        // Waits for both the loginResult line and the page closing, so the recorded requests are
        // read only after the whole flow has run.
        waitFor(() -> gameGot("loginResult: " + PHONE) && login.isFinishing());
        assertSent("phoneregister", PHONE, "pass1234");
        assertEquals(code, server.requests("phoneregister").get(0).getString("i"));
        assertSent("dologin", PHONE, "pass1234");
        assertTrue(SDKAppService.isLogin);
        assertEquals(PHONE, LoginDao.getInstance(login).getLastLogin().account);
    }

    @Test
    public void agreementBackAndAccountMode() throws Exception {
        startApp();
        LoginActivity login = registerPage();
        view(login, "tv_user_aggrement").performClick();
        assertEquals(ApiUrls.AGREEMENT_URL, shadowOf((WebView) view(login, "wv_content")).getLastLoadedUrl());
        view(login, "tv_back").performClick();
        // shown tests presence in the view tree, so the back button must remove the web view from
        // the activity, not just hide it.
        assertFalse(shown(login, "wv_content"));
        view(login, "btn_backlogin").performClick();
        assertFalse(shown(login, "btn_game_in"));
        assertTrue(shown(login, "btn_login"));

        view(login, "btn_phone_register").performClick();
        // From phone mode, btn_normalregister switches to registering by account name, which posts
        // to register instead of phoneregister.
        view(login, "btn_normalregister").performClick();
        type(login, "et_normal_account", "newuser1");
        type(login, "et_pwd", "pass5678");
        view(login, "btn_game_in").performClick();
        waitFor(() -> gameGot("loginResult: newuser1") && login.isFinishing());
        assertSent("register", "newuser1", "pass5678");
        assertSent("dologin", "newuser1", "pass5678");
    }

    @Test
    public void phoneModeChecksAndCountdown() throws Exception {
        startApp();
        LoginActivity login = registerPage();
        SDKAppService.isAuthorized = false;
        view(login, "btn_get_identifycode").performClick();
        assertEquals("您未授权接收短信权限，可能接收不到信息！", ShadowToast.getTextOfLatestToast());
        SDKAppService.isAuthorized = true;
        type(login, "et_username", "1380013800");
        view(login, "btn_get_identifycode").performClick();
        assertEquals("手机号码为空或者非11位数字号码", ShadowToast.getTextOfLatestToast());

        // Each expectToast presses submit with one more field made valid, so every check is
        // reached in turn: empty phone, missing code, a five-character password, then a
        // right-length password holding non-Latin characters.
        type(login, "et_username", "");
        expectToast(login, "请输入手机号");
        type(login, "et_username", PHONE);
        expectToast(login, "请输入验证码");
        type(login, "et_normal_account", "123456");
        type(login, "et_pwd", "abc12");
        expectToast(login, "密码只能由6到12位英文或数字组成");
        type(login, "et_pwd", "密码abc123");
        expectToast(login, "密码只能由6到12位英文或数字组成");
        type(login, "et_pwd", "abc123");
        // Clicking iv_agree leaves the agreement unaccepted, so the otherwise valid form is still
        // refused.
        view(login, "iv_agree").performClick();
        expectToast(login, "您还没有同意用户协议!");
        assertTrue(server.requests("phoneregister").isEmpty());

        smsCode(login, PHONE);
        Button button = (Button) view(login, "btn_get_identifycode");
        // The label is a bare number of seconds: under 10 after 55 s and clickable again by 65 s
        // fits a countdown of about a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        assertTrue(Integer.parseInt(button.getText().toString()) < 10);
        assertFalse(button.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(button.isClickable());
    }

    @Test
    public void usedPhoneIsRefused() throws Exception {
        serverAccount(PHONE, "other123");
        startApp();
        LoginActivity login = registerPage();
        type(login, "et_normal_account", smsCode(login, PHONE));
        type(login, "et_pwd", "pass1234");
        // Counting toasts before the click lets the test require exactly one new toast, not only
        // the right latest text.
        int toasts = ShadowToast.shownToastCount();
        view(login, "btn_game_in").performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("此手机号已经注册过!", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("dologin").isEmpty());
        assertFalse(SDKAppService.isLogin);
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgotPasswordOpensItsPage() {
        startApp();
        LoginActivity login = openLogin();
        view(login, "btn_forget").performClick();
        ForgetPwdWebActivity page = this.<ForgetPwdWebActivity>launchNext().get();
        WebView web = (WebView) view(page, "wv_content");
        assertEquals(ApiUrls.FORGET_PWD_URL, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's WebView only records the loaded URL, so page start and finish are called
        // by hand to see the loading dialog follow them.
        client.onPageStarted(web, ApiUrls.FORGET_PWD_URL, null);
        assertTrue(LoadingDialog.isShowing());
        client.onPageFinished(web, ApiUrls.FORGET_PWD_URL);
        assertFalse(LoadingDialog.isShowing());
        view(page, "tv_back").performClick();
        assertTrue(page.isFinishing());
    }

    private LoginActivity registerPage() {
        LoginActivity login = openLogin();
        view(login, "btn_phone_register").performClick();
        return login;
    }

    private void expectToast(Activity activity, String text) {
        view(activity, "btn_game_in").performClick();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads only the first recorded request for the path, with the account in field z and the
     * password in field b.
     */
    private void assertSent(String path, String account, String password) throws Exception {
        JSONObject json = server.requests(path).get(0);
        assertEquals(account, json.getString("z"));
        assertEquals(password, json.getString("b"));
    }

    private static boolean shown(Activity activity, String idName) {
        return activity.findViewById(MResource.getIdByName(activity, "id", idName)) != null;
    }
}
