/*
 * Hosts a game runtime (EgretNativeAndroid) in a full-screen activity and connects it to an
 * account and payment SDK, two analytics trackers and the WX sharing API. onCreate builds the
 * runtime, starts the trackers and registers named external interfaces. The game calls these by
 * name, each callback moves to the UI thread, and results go back to the game through
 * callExternalInterface under names such as loginResult, paySuccess and wxShareCallback. Payment
 * state is written when the SDK reports success and consumed when the game later calls its own
 * paySuccess interface, so those two steps must happen in that order. Starting a share sets a flag
 * that the next onResume reports back to the game.
 */
package com.evvavo.zwxxj;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.reyun.tracking.sdk.Tracking;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.applog.TeaConfigBuilder;
import com.ss.android.common.lib.EventUtils;
import com.tencent.mm.sdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velvovan.sdk.SDKManager;
import com.velvovan.sdk.domain.LoginErrorMsg;
import com.velvovan.sdk.domain.LogincallBack;
import com.velvovan.sdk.domain.LogoutErrorMsg;
import com.velvovan.sdk.domain.LogoutcallBack;
import com.velvovan.sdk.domain.OnLoginListener;
import com.velvovan.sdk.domain.OnLogoutListener;
import com.velvovan.sdk.domain.OnPaymentListener;
import com.velvovan.sdk.domain.PaymentCallbackInfo;
import com.velvovan.sdk.domain.PaymentErrorMsg;
import com.velvovan.sdk.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public class MainActivity extends Activity {

    /**
     * Action string of the broadcast that exitGame sends before the activity finishes.
     */
    private static final String ACTION_EXIT = "action.exit";
    /**
     * Set in onCreate only after the GLES check passes; every interface callback uses it to reach
     * the UI thread.
     */
    private static Activity sActivity;
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private IWXAPI _wxApi;
    private Bundle bundle;
    /**
     * Set to true when a share starts; onResume reads it when the user returns, tells the game and
     * clears it.
     */
    private Boolean _isSharing = false;
    /**
     * Time of the last back press that showed the exit hint. At 0 the first press always shows the
     * hint, because the current time minus 0 is far above 2000.
     */
    private long exitTime = 0;
    /**
     * Static SDK singleton used for login, payment, role data, the float view and release on exit.
     */
    private static SDKManager sdkManager;
    /**
     * Fixed server id passed to every showPay call.
     */
    private final String serverId = "1";
    /**
     * Filled from MyApplication at the end of onCreate and sent to the game as
     * "device-version-hot" when it calls readyOk.
     */
    private String _versionName = "", _deviceId = "", _hotVersion = "";
    /**
     * Order id and amount of the last successful payment, held from paymentSuccess until the game
     * calls paySuccess; they are "" and 0 when no payment is waiting.
     */
    private String _reyunOrder = "";
    private Float _reyunCash = 0f;
    /**
     * Account and role id recorded by the afterLogin interface.
     */
    private String _sdkaccount = "", _gameroleid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launch extras; onNewIntent replaces them and getTransaction reads them.
        bundle = getIntent().getExtras();

        // Runs before the GLES check, so the WX API is registered even when the activity finishes
        // at once.
        regToWx();
        //创建原生混合模式的对象
        nativeAndroid = new EgretNativeAndroid(this);
        //检查GLES 版本
        if (!nativeAndroid.checkGlEsVersion()) {
            // On a device without GLES 2.0 the activity finishes before sActivity, sdkManager and
            // the trackers are set up.
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        sActivity = this;
        sdkManager = SDKManager.getInstance(this);
        // 是否显示fps
        nativeAndroid.config.showFPS = false;

        /**************************热云对接**********************************/
        Tracking.initWithKeyAndChannelId(this,
                sActivity.getString(R.string.reyun_appkey),
                "_default_");

        /**************************今日头条对接********************************/
        TeaAgent.init(TeaConfigBuilder.create(sActivity)
                .setAppName(sActivity.getString(R.string.app_name_eng))
                .setChannel(sActivity.getString(R.string.toutiao_channel))
                .setAid(Integer.parseInt(sActivity.getString(R.string.toutiao_app_id)))
                .createTeaConfig());

        //设置预加载Json的地址
        nativeAndroid.config.preloadPath = getIntent().getStringExtra("preloadPath");

        //设置外部接口
        setExternalInterfaces();
        // Loads the game page. On failure a toast shows and the method returns without setting a
        // content view or reading device info, but the activity stays open.
        if (!nativeAndroid.initialize("http://game.com/game/index.html")) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }

        setContentView(nativeAndroid.getRootFrameLayout());
        // The cast throws ClassCastException unless the application object is a MyApplication.
        MyApplication theApp = (MyApplication) this.getApplication();
        _deviceId = theApp.getAppDeviceId();
        _versionName = theApp.getApkVersion();
        _hotVersion = theApp.getHotVersion();
        Log.i("Tag", _deviceId);
    }

    /**
     * Creates the IWXAPI for WX_APP_ID and registers that id, so later sendReq calls go out under
     * it.
     */
    private void regToWx() {
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        _wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        // 将应用的appId注册到微信
        _wxApi.registerApp(WX_APP_ID);
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the runtime and the TeaAgent session; onResume resumes both.
        nativeAndroid.pause();
        TeaAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        // The float view is removed on every stop and shown again in onResume.
        sdkManager.removeFloatView();
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Shows the float view again on each resume. Its logout listener treats success and error
        // the same way: it releases the SDK, broadcasts the exit action and finishes.
        sdkManager.showFloatView(new OnLogoutListener() {
            @Override
            public void logoutSuccess(LogoutcallBack logoutcallBack) {
                sdkManager.recycle();
                exitGame();
                MainActivity.this.finish();
            }

            @Override
            public void logoutError(LogoutErrorMsg logoutErrorMsg) {
                sdkManager.recycle();
                exitGame();
                MainActivity.this.finish();
            }
        });
        super.onResume();
        nativeAndroid.resume();
        TeaAgent.onResume(this);
        hideBottomUIMenu();

        // Runs on the return from a WX share. The game gets an empty wxShareCallback, and the flag
        // is cleared so later resumes do not repeat it.
        if (_isSharing == true) {
            nativeAndroid.callExternalInterface("wxShareCallback", "");
            _isSharing = false;
        }
    }

    /**
     * Used by the logout listener and the back-press exit, each time after sdkManager.recycle and
     * before finish.
     */
    public void exitGame() {
        Intent intent = new Intent(ACTION_EXIT);
        sendBroadcast(intent);
    }

    // 重启游戏
    public void restartApplication() {
        // The launch intent of this package with CLEAR_TOP. Starting it clears any activities
        // above the launcher activity in its task.
        final Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private EgretNativeAndroid nativeAndroid;

    /**
     * 设置对外接口
     */
    private void setExternalInterfaces() {
        Log.i("DDDeviceId", "xx0011");
        // 初始化接口
        nativeAndroid.setExternalInterface("readyOk", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("DDDeviceId", _deviceId + _versionName);
                        nativeAndroid.callExternalInterface("deviceInfo", _deviceId + "-" + _versionName + "-" + _hotVersion);
                    }
                });
            }
        });

        // Forwards game text to logcat under the tag "message from egret".
        nativeAndroid.setExternalInterface("nativeLog", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String message) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("message from egret", message);
                    }
                });
            }
        });

        nativeAndroid.setExternalInterface("restart", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        restartApplication();
                    }
                });
            }
        });

        //登录同接口
        nativeAndroid.setExternalInterface("onLogin", new INativePlayer.INativeInterface() {

            // Opens the SDK login. On success the game gets loginResult with the username. On
            // error only a toast with "code:msg" appears, and the game is told nothing.
            @Override
            public void callback(String message) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sdkManager.showLogin(sActivity, true, new OnLoginListener() {
                            @Override
                            public void loginSuccess(LogincallBack logincallback) {
                                Toast.makeText(getApplicationContext(), "登录成功" + logincallback.username, Toast.LENGTH_SHORT).show();
                                nativeAndroid.callExternalInterface("loginResult", logincallback.username);
                            }

                            @Override
                            public void loginError(LoginErrorMsg loginErrorMsg) {
                                Toast.makeText(getApplicationContext(), loginErrorMsg.code + ":" + loginErrorMsg.msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });

        // The message is split on '#' and needs at least 7 fields: field 0 is ignored, then
        // account id, item key, item name, integer amount, money string and extra. For
        // "x#acc#k1#Gem#10#6.00#ext", amount is 10 and money is "6.00". A shorter message throws
        // ArrayIndexOutOfBoundsException, and a non-integer field 4 throws NumberFormatException,
        // both before showPay.
        nativeAndroid.setExternalInterface("onChargeForApp", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String message) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String[] array = message.split("#");
                        final String accountId = array[1];
                        final String itemkey = array[2];
                        final String itemname = array[3];
                        final Integer amount = Integer.parseInt(array[4]);
                        final String money = array[5];
                        final String extra = array[6];
                        Log.d("Tag", extra);
                        sdkManager.showPay(sActivity, accountId, money, serverId, sActivity.getString(R.string.app_name), itemname, extra, new OnPaymentListener() {
                            @Override
                            public void paymentSuccess(PaymentCallbackInfo paymentCallbackInfo) {

                                // The order id is the current time in milliseconds. It is stored
                                // together with the amount so that paySuccess can report the
                                // payment later.
                                _reyunOrder = System.currentTimeMillis() + "";
                                _reyunCash = Float.parseFloat(money);

                                Log.d("Tag", paymentCallbackInfo.toString());
                                // The game is expected to answer this by calling the paySuccess
                                // interface, which uses the stored order.
                                nativeAndroid.callExternalInterface("paySuccess", paymentCallbackInfo.msg);

                                // The purchase event gets money truncated to an int, so "6.50"
                                // becomes 6, while Tracking.setOrder gets 6.5.
                                EventUtils.setPurchase(sActivity.getString
                                                (R.string.app_name_eng), itemname,
                                        itemkey, amount, "alipay", "rmb", true,
                                        (int) Float.parseFloat(money));

                                Tracking.setOrder(_reyunOrder, "CNY", _reyunCash);
                            }

                            @Override
                            public void paymentError(PaymentErrorMsg paymentErrorMsg) {
                                // The game gets payFailed with the SDK message, and the stored
                                // order is left unchanged.
                                nativeAndroid.callExternalInterface("payFailed", paymentErrorMsg.msg);
                                Toast.makeText(sActivity, "支付失败"+paymentErrorMsg.msg, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
            }
        });

        // The five '#'-separated fields go to setRoleDate in order, with null as the last
        // argument. Fewer than five fields throws.
        nativeAndroid.setExternalInterface("setRoleDate", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String message) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String[] array = message.split("#");
                        sdkManager.setRoleDate(sActivity, array[0], array[1], array[2], array[3], array[4], null);
                    }
                });
            }
        });

        // Reports the stored order as paid, then clears it. If no paymentSuccess came first, it
        // reports "" and 0.
        nativeAndroid.setExternalInterface("paySuccess", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Tracking.setPayment(_reyunOrder, "alipay", "CNY", _reyunCash);
                        _reyunCash = 0f;
                        _reyunOrder = "";
                    }
                });
            }
        });

        // The fields are split on "@#@" as title, description, page URL and thumbnail URL, and the
        // share always targets WXSceneSession. The flag is set before the download, so the resume
        // after WX returns reports back to the game.
        nativeAndroid.setExternalInterface("wxShareForApp", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String message) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.this._isSharing = true;
                        String[] array = message.split("@#@");
                        String title = array[0];
                        String description = array[1];
                        String webpageUrl = array[2];
                        String thumbUrl = array[3];
                        gotoDownLoadSharePic(title, description, webpageUrl, thumbUrl, SendMessageToWX.Req.WXSceneSession);
                    }
                });
            }
        });

        // Takes "account#role" for a login. Exactly three fields, e.g. "u1#r9#1", mark a new
        // registration and send register events before the login events. Any other count,
        // including four, sends only the login events.
        nativeAndroid.setExternalInterface("afterLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String message) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String[] array = message.split("#");
                        String accountID = array[0];
                        _gameroleid = array[1];
                        _sdkaccount = accountID;

                        if (array.length == 3) {
                            /**************************今日头条对接(注册)****************************/
                            TeaAgent.setUserUniqueID(accountID);

                            EventUtils.setRegister("yoga", true);

                            Tracking.setRegisterWithAccountID(accountID);
                        }
                        /**************************今日头条对接(登录)****************************/
                        EventUtils.setLogin("yoga", true);

                        Tracking.setLoginSuccessBusiness(accountID);
                    }
                });
            }
        });

        // Hands the game's URL to openUrl on the UI thread.
        nativeAndroid.setExternalInterface("openStrategy", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String url) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openUrl(url);
                    }
                });
            }
        });
    }

    /**
     * Thumbnail written by the download thread. It is reset to null at the start of each share, so
     * a failed download shares with no thumbnail.
     */
    private Bitmap _bitmap;

    /**
     * Downloads the thumbnail on a new thread, then calls wxShare from that same thread.
     */
    private void gotoDownLoadSharePic(final String title, final String description, final String webpageUrl, final String thumbUrl, final int scene) {
        _bitmap = null;
        Thread downLoadPic = new Thread() {
            @Override
            public void run() {
                URL url;
                try {
                    url = new URL(thumbUrl);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    // decodeStream returns null when the data is not an image; wxShare then leaves
                    // out the thumbnail.
                    _bitmap = BitmapFactory.decodeStream(is);
                    is.close();
                    conn.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // 缩略图下载完成（或失败）后在此线程分享，不让主线程等待
                wxShare(title, description, webpageUrl, _bitmap, scene);
            }
        };
        downLoadPic.start();

    }

    /**
     * Wraps the page URL, title and description in a webpage message and sends it through _wxApi.
     */
    private void wxShare(String shareTitle, String shareDescription, String shareCardUrl, Bitmap bitmap, int shareType) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareCardUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDescription;
        if (bitmap != null) {
            msg.setThumbImage(bitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Any shareType other than WXSceneSession is sent to the timeline.
        req.scene = shareType == SendMessageToWX.Req.WXSceneSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        _wxApi.sendReq(req);
    }

    /**
     * Reads the transaction of a GetMessageFromWX request from the latest extras, or returns "" if
     * that throws.
     */
    private String getTransaction() {
        try {
            return (new GetMessageFromWX.Req(bundle)).transaction;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 要把传递过来的 intent 取出来赋值，不然值还是以前的数据
        bundle=intent.getExtras();
    }

    /**
     * Opens the URL with ACTION_VIEW. If no app handles it, nothing happens; other exceptions are
     * not caught.
     */
    private void openUrl(String url){
        try{
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }catch(ActivityNotFoundException e){
        }
    }

    /**
     * Between HONEYCOMB and KITKAT (both exclusive) only the navigation bar is hidden. From KITKAT
     * on, immersive sticky and fullscreen are added so the bars hide again after a swipe. At
     * HONEYCOMB or below nothing is set. onResume calls this on every resume.
     */
    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 2000 ms exit. A press at t=10000 shows the hint and sets
        // exitTime to 10000; a press at 11500 (difference 1500) exits, while one at 12500
        // (difference 2500) shows the hint again. Back is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                Logger.msg("两次返回键退出");
                sdkManager.recycle();
                exitGame();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the TeaAgent user id and shuts down Tracking before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        /**************************今日头条对接(清空数据)****************************/
        TeaAgent.setUserUniqueID(null);

        /**************************热云对接(退出)*********************************/
        Tracking.exitSdk();
        super.onDestroy();
    }
}
