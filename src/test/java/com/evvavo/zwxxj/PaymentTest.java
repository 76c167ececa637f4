/*
 * Robolectric tests of the charge flow that the game starts with onChargeForApp. ChargeActivity
 * lists five pay channels, and platform coins, vouchers, WeChat app payment and web payment are
 * each driven to the result the game receives, as recorded in EgretNativeAndroid.RECEIVED. Server
 * flags for coins, vouchers and paid set the billing answers, and WXAPIFactory.setPayResult picks
 * WeChat's answer. Results of activities started for a result are passed back by hand with
 * receiveResult, because Robolectric does not return them itself.
 */
package com.evvavo.zwxxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvovan.sdk.ui.ChargeActivity;
import com.velvovan.sdk.ui.WebPayActivity;
import com.velvovan.sdk.util.MResource;
import com.velvovan.sdk.wxapi.WXPayEntryActivity;

import java.util.Collections;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends AppTest {

    @Test
    public void platformCoinPaymentFromTheGameUnpaidThenPaid() throws Exception {
        serverAccount("payer01", "secret01");
        server.setCoins("payer01", 100);
        startApp();
        login("payer01", "secret01");
        ChargeActivity charge = payPage("6");
        View page = choose(charge, 0);
        // The amount of 6 shows as a price of 60.0, beside the account name and its 100 coins.
        assertEquals("60.0", text(page, "tv_price_count"));
        assertEquals("payer01", text(page, "tv_count_number"));
        assertEquals("100", text(page, "tv_ttb_count"));
        click(page, "tv_pay");
        // Without setPaid the server answers unpaid: the game gets payFailed with an empty message
        // and the page closes.
        waitFor(() -> gameGot("payFailed: ") && charge.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        server.setPaid(true);
        // 6.5 counts as a number; field b of the second 'ttbnew' request holds 65, ten times the
        // amount.
        ChargeActivity again = payPage("6.5");
        click(choose(again, 0), "tv_pay");
        waitFor(() -> gameGot("paySuccess: 游币充值成功") && again.isFinishing());
        assertEquals(65, server.requests("ttbnew").get(1).getDouble("b"), 0);
        ChargeActivity third = payPage("1");
        // Of the 100 coins, 65 were spent, so the page shows 35 left.
        assertEquals("35", text(choose(third, 0), "tv_ttb_count"));

        // no answer from the server: the game gets payFailed
        server.stop();
        // Even with the server stopped the tap ends the page; the count of two includes the
        // earlier unpaid attempt.
        click(choose(third, 0), "tv_pay");
        waitFor(() -> Collections.frequency(EgretNativeAndroid.RECEIVED, "payFailed: ") == 2 && third.isFinishing());
    }

    @Test
    public void weChatAppPaymentThroughWeChat() throws Exception {
        serverAccount("payer02", "secret02");
        startApp();
        login("payer02", "secret02");
        ChargeActivity charge = payPage("6");
        click(choose(charge, 3), "tv_pay");
        // With the WeChat package missing, the tap only toasts and no 'wxpay' request is made.
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("wxpay").isEmpty());

        // Once the package is installed the check passes, and ERR_OK makes the pay step succeed.
        installApp("com.tencent.mm");
        WXAPIFactory.setPayResult(BaseResp.ErrCode.ERR_OK);
        payByWeChat(charge);
        assertTrue(gameGot("paySuccess: 支付成功"));
        assertTrue(charge.isFinishing());
    }

    @Test
    public void webPaymentOpensThePayPageAndReportsItsClosing() throws Exception {
        serverAccount("payer03", "secret03");
        startApp();
        login("payer03", "secret03");
        ChargeActivity charge = payPage("6");
        click(choose(charge, 4), "tv_pay");
        // The web page is started for a result with request code 200.
        waitFor(() -> shadowOf(charge).peekNextStartedActivityForResult() != null);
        IntentForResult request = shadowOf(charge).getNextStartedActivityForResult();
        assertEquals(200, request.requestCode);
        WebPayActivity web = this.<WebPayActivity>launchNext().get();
        String order = server.requests("h5pay").get(0).getString("x");
        // The page loaded is the pay URL for the order id taken from the 'h5pay' request.
        assertEquals("http://sdk.example/pay/page?order=" + order,
                shadowOf((WebView) view(web, "wv_content")).getLastLoadedUrl());
        view(web, "tv_back").performClick();
        assertTrue(web.isFinishing());
        // Whatever the outcome, the web page's result makes the pay page report paySuccess, with a
        // message that the server's notice decides.
        shadowOf(charge).receiveResult(request.intent, shadowOf(web).getResultCode(), null);
        assertTrue(gameGot("paySuccess: 这不是准确回调，网页支付是否成功以后台通知为准"));
        assertTrue(charge.isFinishing());
    }

    @Test
    public void noPayPageWithoutLoginOrNumericAmountAndNoOrderWithTooFewCoinsOrVouchers() throws Exception {
        serverAccount("payer04", "secret04");
        server.setCoins("payer04", 50);
        server.setVouchers("payer04", 5);
        server.setPaid(true);
        startApp();
        // Before login the call is refused with a toast.
        game("onChargeForApp", "x#payer04#k1#礼包#1#6#ext");
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        login("payer04", "secret04");
        // The sixth #-separated field is the amount; "6元" is not numeric, so it is refused and no
        // activity starts.
        game("onChargeForApp", "x#payer04#k1#礼包#1#6元#ext");
        assertEquals("请输入金额,金额为数字", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ChargeActivity charge = payPage("6");
        click(choose(charge, 0), "tv_pay");
        // A balance of 50 coins is short of the price of 60, so the coin check toasts.
        assertEquals("貌似游币不够！快去充值吧，骚年", ShadowToast.getTextOfLatestToast());
        // vouchers are weighed against the voucher balance (5), not the coins (50)
        int toasts = ShadowToast.shownToastCount();
        click(choose(charge, 1), "tv_pay");
        // Exactly one new toast shows that the voucher check refused the payment.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        idle();
        // Neither refusal sends an order, and the page stays open.
        assertTrue(server.requests("ttbnew").isEmpty() && server.requests("djqpay").isEmpty());
        assertFalse(charge.isFinishing());
    }

    @Test
    public void weChatAnswersAndBackMapToTheGamesResults() throws Exception {
        serverAccount("payer05", "secret05");
        installApp("com.tencent.mm");
        startApp();
        login("payer05", "secret05");
        // Three WeChat error codes, each paired with the message the game gets; the toast puts the
        // failure prefix before it.
        int[] codes = { BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_COMM, BaseResp.ErrCode.ERR_SENT_FAILED };
        String[] messages = { "支付失败,取消了支付", "支付失败,应用签名错误", "支付失败" };
        for (int i = 0; i < codes.length; i++) {
            WXAPIFactory.setPayResult(codes[i]);
            ChargeActivity charge = payPage("6");
            payByWeChat(charge);
            assertTrue(gameGot("payFailed: " + messages[i]));
            assertEquals("支付失败" + messages[i], ShadowToast.getTextOfLatestToast());
            assertTrue(charge.isFinishing());
        }
        // after a rotation the page is built again; the marker stands beside each of the five
        // channels in turn; back closes the page
        game("onChargeForApp", "x#payer05#k1#礼包#1#6#ext");
        ActivityController<ChargeActivity> rotated = launchNext();
        // The rotation waits for the fragments to exist, so the page is rebuilt from a finished
        // one.
        waitFor(() -> rotated.get().getSupportFragmentManager().getFragments() != null);
        rotated.recreate();
        ChargeActivity charge = rotated.get();
        // The rebuilt page must list all five channels before each row is chosen in turn.
        waitFor(() -> ((ListView) view(charge, "lv_pay")).getCount() == 5);
        for (int row = 0; row < 5; row++) {
            choose(charge, row);
        }
        view(charge, "tv_back").performClick();
        assertTrue(charge.isFinishing());
        // Back reports a cancel; together with the loop's ERR_USER_CANCEL that makes two cancel
        // messages.
        assertEquals(2, Collections.frequency(EgretNativeAndroid.RECEIVED, "payFailed: 支付失败,取消了支付"));
    }

    /** WxPayHelper's page for result 300 gets WeChat's answer (singleTop), closes, and the pay page reads it. */
    private void payByWeChat(ChargeActivity charge) {
        // Row 3 is the WeChat channel.
        click(choose(charge, 3), "tv_pay");
        waitFor(() -> shadowOf(charge).peekNextStartedActivityForResult() != null);
        // Taken off the queue first is the intent carrying WeChat's answer to the game package's
        // WXPayEntryActivity.
        Intent answer = shadowOf(charge).getNextStartedActivityForResult().intent;
        assertEquals("com.evvavo.zwxxj.wxapi.WXPayEntryActivity", answer.getComponent().getClassName());
        IntentForResult request = shadowOf(charge).getNextStartedActivityForResult();
        assertEquals(300, request.requestCode);
        assertEquals(component(WXPayEntryActivity.class), request.intent.getComponent());
        // The SDK's entry page is built from the request intent and then receives the answer
        // through a new intent, which must finish it.
        ActivityController<WXPayEntryActivity> entry = Robolectric.buildActivity(WXPayEntryActivity.class,
                request.intent).setup();
        entry.newIntent(answer);
        assertTrue(entry.get().isFinishing());
        // Its result code is passed back to the pay page, which reports the outcome to the game.
        shadowOf(charge).receiveResult(request.intent, shadowOf(entry.get()).getResultCode(), null);
    }

    private static void click(View page, String idName) {
        // The id is resolved against the page's own context.
        page.findViewById(MResource.getIdByName(page.getContext(), "id", idName)).performClick();
    }
}
