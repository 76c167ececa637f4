/*
 * Robolectric tests of a logged-in session, driven through AppTest's helpers against the local
 * server. They check that role data from the game is uploaded only after login. The float window
 * needs overlay permission, opens signed user-center and customer-service pages, snaps to screen
 * edges, hides while the game is stopped and logs out. Two back presses within two seconds log out
 * and exit.
 */
package com.evvavo.zwxxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.floatwindow.FloatWebActivity;
import com.velvovan.sdk.util.ApiUrls;
import com.velvovan.sdk.util.DisplayUtil;
import com.velvovan.sdk.util.MResource;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AccountMenuTest extends AppTest {

    /**
     * Registers the account on the server with a fixed password, starts the app and logs in
     * through the form.
     */
    private void loggedIn(String account) throws Exception {
        serverAccount(account, "secret99");
        startApp();
        login(account, "secret99");
    }

    /** The float window the SDK added to the window manager, or null. */
    private static View floatView() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // Every view the app added to the window manager is scanned; the float window is the one
        // holding iv_float.
        for (View v : wm.getViews()) {
            if (v.findViewById(MResource.getIdByName(app, "id", "iv_float")) != null) {
                return v;
            }
        }
        return null;
    }

    private static View in(View root, String idName) {
        return root.findViewById(MResource.getIdByName(root.getContext(), "id", idName));
    }

    private static void drag(View icon, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down at (10, 10) in the icon, then a move and an up at (x, y), 50 ms apart.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static boolean exitSent() {
        // Looks at every broadcast sent since the test began, so one exit broadcast anywhere makes
        // this true.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "action.exit".equals(i.getAction()));
    }

    private String pageUrl(View root, String item, String title) {
        in(root, item).performClick();
        // Opening a page hides the float window; it shows again once the page's back text finishes
        // the activity and the activity is destroyed.
        assertEquals(View.GONE, root.getVisibility());
        ActivityController<FloatWebActivity> page = launchNext();
        assertEquals(title, ((TextView) view(page.get(), "tv_title")).getText().toString());
        String url = shadowOf((WebView) view(page.get(), "wv_content")).getLastLoadedUrl();
        view(page.get(), "tv_back").performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertEquals(View.VISIBLE, root.getVisibility());
        return url;
    }

    @Test
    public void roleInfoIsUploadedOnlyWhenLoggedIn() throws Exception {
        serverAccount("player21", "secret21");
        startApp();
        game("setRoleDate", "r100#s7#hero#42#vip");
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        login("player21", "secret21");
        game("setRoleDate", "r100#s7#hero#42#vip");
        waitFor(() -> !server.requests("setRole").isEmpty());
        assertEquals(1, server.requests("setRole").size());
        JSONObject sent = server.requests("setRole").get(0);
        // The value splits on '#' into five parts sent in order under c, d, e, f and x, so r100
        // goes to c and vip to x.
        assertEquals("r100", sent.getString("c"));
        assertEquals("s7", sent.getString("d"));
        assertEquals("hero", sent.getString("e"));
        assertEquals("42", sent.getString("f"));
        assertEquals("vip", sent.getString("x"));
    }

    @Test
    public void floatMenuOpensSignedPagesSnapsAndLogsOut() throws Exception {
        loggedIn("player22");
        mainController.pause().resume();
        // Without overlay permission, resuming only toasts and adds no window.
        assertEquals("请在系统中手动打开该应用的悬浮窗权限", ShadowToast.getTextOfLatestToast());
        assertNull(floatView());

        ShadowSettings.setCanDrawOverlays(true);
        mainController.pause().resume();
        View root = floatView();
        in(root, "iv_float").performClick();
        assertEquals(View.VISIBLE, in(root, "item_lay").getVisibility());

        String url = pageUrl(root, "float_item_user_lay", "用户中心");
        String prefix = ApiUrls.SDK_USER_URL + "?gameid=" + SDKAppService.gameId + "&username=player22&logintime=";
        assertTrue(url, url.startsWith(prefix));
        // The login time is the text between the prefix and &sign=; the sign is recomputed from
        // it.
        String time = url.substring(prefix.length(), url.indexOf("&sign="));
        // %032x restores the leading zeros that BigInteger drops, so a digest starting with zero
        // still yields 32 hex digits.
        String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(
                ("username=player22&appkey=" + SDKAppService.clientKey + "&logintime=" + time).getBytes("UTF-8"))));
        assertEquals(prefix + time + "&sign=" + sign, url);
        assertEquals(ApiUrls.KEFU_URL + "?username=player22", pageUrl(root, "float_item_server_lay", "客服中心"));

        ImageView icon = (ImageView) in(root, "iv_float");
        drag(icon, 5, 400);
        // Released near the left edge, the window snaps left with x at -25 and the menu collapses;
        // released near the right edge, x becomes the screen width.
        assertEquals(-25, ((WindowManager.LayoutParams) root.getLayoutParams()).x);
        assertEquals(View.GONE, in(root, "item_lay").getVisibility());
        int width = DisplayUtil.getScreenWidth(main);
        drag(icon, width - 5, 400);
        assertEquals(width, ((WindowManager.LayoutParams) root.getLayoutParams()).x);

        mainController.pause().stop();
        // Stopping the game removes the window, and restarting it brings the window back.
        assertNull(floatView());
        mainController.restart().resume();
        root = floatView();
        in(root, "float_item_logout_lay").performClick();
        assertNull(floatView());
        assertFalse(SDKAppService.isLogin);
        assertTrue(main.isFinishing());
        assertTrue(exitSent());
        waitFor(() -> !server.requests("logout").isEmpty());
        idle();
        assertNull(floatView());
    }

    @Test
    public void backTwiceWithinTwoSecondsLogsOutAndExits() throws Exception {
        loggedIn("player23");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Sleeping past two seconds makes the next press count as a first press again, so it
        // toasts and the activity keeps running.
        Thread.sleep(2100);
        // Reset so the next assertion sees a toast shown by this press, not the earlier one.
        ShadowToast.reset();
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The third press comes within two seconds of the second, so it finishes the activity.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
        assertTrue(exitSent());
        waitFor(() -> !server.requests("logout").isEmpty());
        JSONObject sent = server.requests("logout").get(0);
        assertEquals("player23", sent.getString("z"));
        assertEquals("player23", sent.getString("t"));
        // The logout request carries the account under z and t, and a time of the form yyyy-MM-dd
        // HH:mm:ss under u.
        assertTrue(sent.getString("u").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        waitFor(() -> !SDKAppService.isLogin);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(component(SDKAppService.class), stopped.getComponent());
    }
}
