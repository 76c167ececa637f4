/*
 * Covers WeChat and QQ login from the SDK login page that the game's onLogin call opens. Without
 * WeChat installed only a toast appears. Otherwise WXEntryActivity takes the answer, token and
 * user details are requested, and a bangHandle request carries the account before the game gets
 * its loginResult. Cancelled, refused and failed WeChat answers must close the WeChat page and
 * leave the login page open, with no bangHandle sent. QQ login goes out as an activity for result
 * and comes back through receiveResult.
 */
package com.evvavo.zwxxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.ui.LoginActivity;
import com.velvovan.sdk.util.ApiUrls;
import com.velvovan.sdk.util.BaseApplication;
import com.velvovan.sdk.wxapi.WXEntryActivity;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends AppTest {

    /**
     * onLogin makes the login page the next started activity, and idling runs its pending
     * main-looper work before any view is clicked.
     */
    private ActivityController<LoginActivity> openLoginPage() {
        game("onLogin", "");
        ActivityController<LoginActivity> page = launchNext();
        idle();
        return page;
    }

    /** The account the server made, as the game got it. */
    private String gameAccount(String prefix) {
        waitFor(() -> EgretNativeAndroid.RECEIVED.stream().anyMatch(s -> s.startsWith("loginResult: " + prefix)));
        // Waits for a result with the given prefix but returns the first loginResult seen, minus
        // its label: "loginResult: wx5" gives wx5.
        return EgretNativeAndroid.RECEIVED.stream().filter(s -> s.startsWith("loginResult: ")).findFirst().get()
                .substring("loginResult: ".length());
    }

    @Test
    public void weChatLoginReachesTheGame() throws Exception {
        startApp();
        ActivityController<LoginActivity> page = openLoginPage();
        LoginActivity login = page.get();
        view(login, "iv_login_wechat").performClick();
        assertEquals("请安装微信后再进行授权登录！", ShadowToast.getTextOfLatestToast());
        // With WeChat missing, no activity may be started at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        installApp("com.tencent.mm");
        view(login, "iv_login_wechat").performClick();
        // The login page is paused while WXEntryActivity runs and resumed after it finishes, as
        // when another app is in front.
        page.pause();
        WXEntryActivity entry = this.<WXEntryActivity>launchNext().get();
        waitFor(entry::isFinishing);
        page.resume();
        String account = gameAccount("wx");
        assertTrue(login.isFinishing() && SDKAppService.isLogin);
        assertEquals(account, SDKAppService.loginParams.account);
        // The bind request must name the platform in field l and carry the user details that came
        // back from WeChat.
        JSONObject sent = server.requests("bangHandle").get(0);
        assertEquals("weixin", sent.getString("l"));
        // The token request must use the app's own WeChat app id.
        assertEquals(ApiUrls.wxAppId, server.requests("access_token").get(0).getString("appid"));
        assertTrue(sent.getString("g").startsWith("o") && sent.getString("m").startsWith("u"));
        assertEquals("7200", sent.getString("i"));
        assertTrue(sent.getString("j").startsWith("微信用户"));
        assertEquals(server.baseUrl() + "/img/thumb.png", sent.getString("k"));
    }

    @Test
    public void refusedOrCancelledOrFailedWeChatLeavesTheLoginPage() throws Exception {
        installApp("com.tencent.mm");
        startApp();
        ActivityController<LoginActivity> page = openLoginPage();
        LoginActivity login = page.get();
        // Two refusals, each answered by its own toast; after each one the login page must be
        // usable again.
        int[] answers = { BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED };
        String[] toasts = { "发送取消", "发送被拒绝" };
        for (int i = 0; i < answers.length; i++) {
            view(login, "iv_login_wechat").performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the user does not allow it
            page.pause();
            // The answer is handed straight to a freshly built WXEntryActivity instead of coming
            // back through the launched intent.
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendAuth.Resp answer = new SendAuth.Resp();
            answer.errCode = answers[i];
            entry.onResp(answer);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(entry.isFinishing());
            page.resume();
            idle();
        }
        // allowed, but no token or no user details come back: the WeChat page closes
        String token = ApiUrls.WECHAT_TOKEN_URL;
        String user = ApiUrls.WECHAT_USERINFO_URL;
        String gone = server.baseUrl() + "/sns/gone?";
        String[][] failures = { { "", token, user }, // the code is refused: an error object, no token
                { "c1", server.baseUrl() + "/img/thumb.png?", user }, // not JSON
                { "c2", gone, user }, { "c3", token, gone } }; // no answer
        for (String[] failure : failures) {
            ApiUrls.WECHAT_TOKEN_URL = failure[1];
            ApiUrls.WECHAT_USERINFO_URL = failure[2];
            page.pause();
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendAuth.Resp answer = new SendAuth.Resp();
            answer.errCode = BaseResp.ErrCode.ERR_OK;
            answer.code = failure[0];
            entry.onResp(answer);
            // Every failure must still finish the WeChat page.
            waitFor(entry::isFinishing);
            page.resume();
            idle();
        }
        // After all six answers no account was bound, and the login panel is still showing.
        assertTrue(server.requests("bangHandle").isEmpty());
        assertFalse(login.isFinishing());
        assertEquals(View.VISIBLE, view(login, "rl_login").getVisibility());
    }

    @Test
    public void qqLoginReachesTheGame() throws Exception {
        startApp();
        LoginActivity login = openLoginPage().get();
        view(login, "iv_login_qq").performClick();
        assertEquals("请安装qq后再进行授权登录", ShadowToast.getTextOfLatestToast());

        installApp("com.tencent.mobileqq");
        // With QQ installed the click starts an activity for result, whose request code is checked
        // before the answer is fed back.
        view(login, "iv_login_qq").performClick();
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(11101, request.requestCode);
        // Tencent.answerLogin builds the reply from the request intent, and it returns as
        // RESULT_OK through receiveResult, the way another app's result reaches the activity.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, Tencent.answerLogin(request.intent));
        String account = gameAccount("qq");
        assertTrue(login.isFinishing());
        assertEquals(account, SDKAppService.loginParams.account);
        JSONObject sent = server.requests("bangHandle").get(0);
        // QQ's bind request differs from WeChat's in platform name, nickname prefix and the value
        // in field i.
        assertEquals("qq", sent.getString("l"));
        assertEquals(BaseApplication.unionId, sent.getString("m")); // fetched before the login is sent
        assertTrue(sent.getString("j").startsWith("QQ用户"));
        assertEquals("7776000", sent.getString("i"));
    }
}
