package com.evvavo.zwxxj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.ui.ChargeActivity;
import com.velvovan.sdk.ui.LoginActivity;
import com.velvovan.sdk.util.ApiUrls;
import com.velvovan.sdk.util.MResource;
import com.velvovan.sdk.util.ServerApi;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.SdkServer;

/**
 * Starts the app as Android does (MyApplication, then MainActivity) against the server stand-in, and
 * drives it: the game's calls, clicks, the activities the app starts, waits for background work.
 */
public abstract class AppTest {
    /**
     * Non-final statics of these classes are reset before each test; a new class holding static
     * state must be listed or state leaks between tests.
     */
    private static final String[] CLASSES_WITH_STATIC_STATE = { "com.velvovan.sdk.SDKManager", "com.velvovan.sdk.SDKAppService",
            "com.velvovan.sdk.util.ServerApi", "com.velvovan.sdk.db.LoginDao", "com.velvovan.sdk.util.BaseApplication",
            "com.velvovan.sdk.floatwindow.FloatWindowManager", "com.velvovan.sdk.util.LoadingDialog",
            "com.velvovan.sdk.util.WxPayHelper", "com.velvovan.sdk.view.ChargePage", "com.velvovan.sdk.view.RegisterView" };

    protected SdkServer server;
    protected MainActivity main;
    protected ActivityController<MainActivity> mainController;

    @Before
    public void startServer() throws Exception {
        ShadowLog.stream = System.out;
        // one app process per test: the SDK keeps its state in statics
        for (String name : CLASSES_WITH_STATIC_STATE) {
            // Declared fields only, so statics inherited from a superclass are not reset.
            for (Field f : Class.forName(name).getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    // References get null and these primitives false, 0 or 0d; a static of another
                    // primitive type would make set throw IllegalArgumentException.
                    Object zero = null;
                    if (f.getType() == boolean.class) {
                        zero = false;
                    } else if (f.getType() == int.class) {
                        zero = 0;
                    } else if (f.getType() == double.class) {
                        zero = 0d;
                    }
                    f.set(null, zero);
                }
            }
        }
        EgretNativeAndroid.RECEIVED.clear();
        // Every test starts with the pay result at user-cancel; a test needing another result sets
        // it itself.
        WXAPIFactory.setPayResult(BaseResp.ErrCode.ERR_USER_CANCEL);
        server = SdkServer.start();
        // Plain HTTP goes through the proxy at the local server, so the SDK's own hostnames reach
        // it unchanged.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // These three URLs are pointed at the local server directly; the placeholders in their
        // queries stay as they are.
        ApiUrls.WECHAT_TOKEN_URL = server.baseUrl()
                + "/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code";
        ApiUrls.WECHAT_USERINFO_URL = server.baseUrl() + "/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID";
        ApiUrls.QQ_OPENID_URL = server.baseUrl() + "/oauth2.0/me?access_token=ACCESSTOKEN&unionid=1";
    }

    @After
    public void stopServer() {
        // Null if start failed before assignment.
        if (server != null) {
            server.stop();
        }
    }

    /** MyApplication is created by Robolectric from the manifest; MainActivity as the launcher starts it. */
    protected MainActivity startApp() {
        // Robolectric's device has no ANDROID_ID and makes the Application before a test runs: give the
        // device its id, then let MyApplication start again with it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                Long.toHexString(Double.doubleToLongBits(Math.random())));
        RuntimeEnvironment.getApplication().onCreate();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // Returns only after the init request has reached the server.
        waitFor(() -> !server.requests("initData").isEmpty());
        return main;
    }

    /** An account made on the server, as another device would register it. */
    protected void serverAccount(String account, String password) throws Exception {
        JSONObject json = new JSONObject().put("z", account).put("b", password);
        // Registration must answer code 1; the account exists before the app starts.
        assertEquals(1, ServerApi.getInstance(RuntimeEnvironment.getApplication()).register(json.toString()).code);
    }

    /** The game's onLogin opens the login page. */
    protected LoginActivity openLogin() {
        game("onLogin", "");
        LoginActivity login = this.<LoginActivity>launchNext().get();
        idle();
        return login;
    }

    /** A form login from the game's onLogin until the login page closes. */
    protected LoginActivity login(String account, String password) {
        LoginActivity login = openLogin();
        waitFor(() -> view(login, "rl_login").getVisibility() == View.VISIBLE);
        ((EditText) view(login, "et_username")).setText(account);
        ((EditText) view(login, "et_pwd")).setText(password);
        view(login, "btn_login").performClick();
        // Waits for both the game's loginResult and the login page finishing.
        waitFor(() -> gameGot("loginResult: " + account) && login.isFinishing());
        return login;
    }

    /** The game's onChargeForApp (money in yuan) until the pay page has its channels. */
    protected ChargeActivity payPage(String money) {
        // Uses the logged-in account, so a login must come first; money is passed as given, in
        // yuan.
        game("onChargeForApp", "x#" + SDKAppService.loginParams.account + "#k1#礼包#1#" + money + "#ext");
        ChargeActivity charge = this.<ChargeActivity>launchNext().get();
        waitFor(() -> ((ListView) view(charge, "lv_pay")).getCount() > 0);
        return charge;
    }

    /** A tap on a row of the pay list; the display's frames scroll the pager there. Returns the page. */
    protected static View choose(ChargeActivity charge, int row) {
        ListView list = (ListView) view(charge, "lv_pay");
        // Position and id are both the row index.
        list.performItemClick(list.getChildAt(row), row, row);
        View pager = view(charge, "dv_chargeContent");
        View slider = view(charge, "v_slider");
        // 50 frames of 16 ms is 800 ms of scrolling, enough for the pager to settle at row *
        // height.
        for (int i = 0; i < 50; i++) {
            pager.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(row * pager.getHeight(), pager.getScrollY());
        // the marker covers the chosen row on the screen
        View chosen = list.getChildAt(row);
        int[] rowAt = new int[2];
        int[] sliderAt = new int[2];
        chosen.getLocationOnScreen(rowAt);
        slider.getLocationOnScreen(sliderAt);
        assertEquals(rowAt[1], sliderAt[1]);
        assertEquals(chosen.getHeight(), slider.getHeight());
        // The fragment index equals the row.
        return charge.getSupportFragmentManager().getFragments().get(row).getView();
    }

    /** The game's script calls an interface of the app. */
    protected void game(String name, String value) {
        EgretNativeAndroid.current().callFromGame(name, value);
        idle();
    }

    /** The values the game received, e.g. "loginResult: account". */
    protected boolean gameGot(String line) {
        return EgretNativeAndroid.RECEIVED.contains(line);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitFor(Callable<Boolean> condition) {
        // Gives up after 15 s; the main looper is idled every 20 ms because background results are
        // posted to it.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Any exception from the condition fails the test as an AssertionError.
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /** Starts the activity the app asked for last, the way Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> launchNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getActivityInfo(intent.getComponent(), 0);
            // For an activity-alias, targetActivity names the real class to build.
            String name = info.targetActivity != null ? info.targetActivity : info.name;
            ActivityController<T> controller = Robolectric.buildActivity((Class<T>) Class.forName(name), intent);
            return controller.setup();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    protected static View view(Activity activity, String idName) {
        View v = activity.getWindow().getDecorView().findViewById(MResource.getIdByName(activity, "id", idName));
        // Fails with the id name here rather than a NullPointerException later.
        assertTrue("no view " + idName, v != null);
        return v;
    }

    protected static String text(View root, String idName) {
        return ((TextView) root.findViewById(MResource.getIdByName(root.getContext(), "id", idName)))
                .getText().toString();
    }

    protected static void type(Activity activity, String idName, String text) {
        ((EditText) view(activity, idName)).setText(text);
    }

    /** Types the phone, taps the SMS button of a register or binding page; the code the server sent. */
    protected String smsCode(Activity activity, String phone) {
        type(activity, "et_username", phone);
        view(activity, "btn_get_identifycode").performClick();
        // Waits for the success toast before reading the code from the server.
        waitFor(() -> "获取验证码成功,请查看手机!".equals(ShadowToast.getTextOfLatestToast()));
        return server.smsCode(phone);
    }

    protected static ComponentName component(Class<?> cls) {
        return new ComponentName(RuntimeEnvironment.getApplication(), cls);
    }
}
