/*
 * Owns a single floating overlay window: a process-wide singleton that inflates a layout found by
 * resource name, adds it to the WindowManager as a phone-type overlay at the top left, and wires
 * its icon and menu items to FloatClickListener and FloatTouchListener. Those listeners reach into
 * its package-private fields to move the window and toggle the menu. The window and its layout
 * params are static, so hideFloat, showFloat and removeFloat act on the window created last. Menu
 * pages open as FloatWebActivity with a URL signed from the current account and time.
 */
package com.velvovan.sdk.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.OnLogoutListener;
import com.velvovan.sdk.util.MResource;
import com.velvovan.sdk.util.Md5Util;

/**
 * 用于创建浮动窗口View
 */

public class FloatWindowManager {

    /**
     * Cleared by removeFloat, so the next getInstance creates a new window.
     */
    private static FloatWindowManager instance;
    Context context;

    /**
     * Shared with FloatTouchListener, which rewrites x and y while the icon is dragged.
     */
    static WindowManager.LayoutParams layoutParams;
    static WindowManager windowManager;
    private LayoutInflater layoutInflater;
    static RelativeLayout floatLayout;
    ImageView floatIcon, itemIcon;
    LinearLayout menuLayout;
    LinearLayout userLayout;
    LinearLayout giftLayout;
    LinearLayout serverLayout;
    LinearLayout logoutLayout;
    /**
     * The latest touch classification, LEFT, RIGHT or other, set on every touch event.
     */
    String edge = "other";
    boolean draggable = true;

    /**
     * Invoked once by the logout menu item, which then sets it to null.
     */
    public static OnLogoutListener logoutListener;
    //是否展示菜单
    private boolean menuShown = false;

    private int pendingState = 0;
    /**
     * Field initializers, clickListener among them, run before this body, so initViews can attach
     * that listener. The application context keeps the window free of any one activity's lifetime.
     */
    private FloatWindowManager(Context applicationContext) {
        attach(applicationContext.getApplicationContext());
    }


    /**
     * 点击事件监听器
     */
    private View.OnClickListener clickListener = new FloatClickListener(this);

    /**
     * Only creation is guarded; once an instance exists, the context argument is ignored.
     */
    public static synchronized FloatWindowManager getInstance(Context context) {
        if (instance == null) {
            instance = new FloatWindowManager(context);
        }
        return instance;
    }


    /**
     * Only hides the view; it stays attached and showFloat can bring it back.
     */
    public static void hideFloat() {
        if (floatLayout != null)
            floatLayout.setVisibility(View.GONE);
    }

    /**
     * Detaches the window and forgets the singleton, while the static layout fields keep the old
     * objects until the next creation.
     */
    public static void removeFloat() {
        windowManager.removeView(floatLayout);
        instance = null;
    }

    public static void showFloat() {
        floatLayout.setVisibility(View.VISIBLE);
    }

    private void createFloatView() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Log.e("FloatActivity", "mWindowManager--->" + windowManager);
        // A phone-type overlay draws the float above application windows instead of inside one
        // activity.
        layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        // 设置图片格式，效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888;
        // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 调整悬浮窗口到左上角
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // 以屏幕左上角为原点，设置x、y初始值
        layoutParams.x = 0;
        layoutParams.y = 0;
        // 设置悬浮窗口长宽数据
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        floatLayout = (RelativeLayout) layoutInflater.inflate(
                MResource.getIdByName(context, "layout", "main_float_layout"), null);
        // The view is attached first; initViews then looks up its children and wires them.
        windowManager.addView(floatLayout, layoutParams);
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        floatIcon = (ImageView) floatLayout.findViewById(MResource.getIdByName(context, "id", "iv_float"));
        menuLayout = (LinearLayout) floatLayout.findViewById(MResource.getIdByName(context, "id", "item_lay"));
        itemIcon = (ImageView) floatLayout.findViewById(MResource.getIdByName(context, "id", "float_item_id"));
        userLayout = (LinearLayout) floatLayout.findViewById(MResource.getIdByName(context, "id", "float_item_user_lay"));
        giftLayout = (LinearLayout) floatLayout.findViewById(MResource.getIdByName(context, "id", "float_item_gift_lay"));
        serverLayout = (LinearLayout) floatLayout.findViewById(MResource.getIdByName(context, "id", "float_item_server_lay"));
        logoutLayout = (LinearLayout) floatLayout.findViewById(MResource.getIdByName(context, "id", "float_item_logout_lay"));

        // An unspecified measure gives the icon its natural size now, so FloatTouchListener can
        // centre it by measured width and height before any layout pass.
        floatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        floatIcon.setOnTouchListener(new FloatTouchListener(this));
        floatIcon.setOnClickListener(clickListener);
        itemIcon.setOnClickListener(clickListener);
        giftLayout.setOnClickListener(clickListener);
        serverLayout.setOnClickListener(clickListener);
        userLayout.setOnClickListener(clickListener);
        logoutLayout.setOnClickListener(clickListener);
    }

    /**
     * logintime is the current time in seconds, made by cutting the last three digits off the
     * millisecond string, so 1234567890123 becomes 1234567890. The sign is the MD5 of username, a
     * fixed appkey and that logintime, in that order, and the query carries gameid, username,
     * logintime and sign.
     */
    public String buildWebUrl(String url) {
        String timestamp = String.valueOf(System
                .currentTimeMillis());
        String logintime = timestamp.substring(0,
                timestamp.length() - 3);
        String sign = Md5Util.md5("username="
                + SDKAppService.loginParams.account
                + "&appkey=YOUR_APP_KEY"
                + "&logintime=" + logintime);

        return url + "?gameid="
                + SDKAppService.gameId
                + "&username=" + SDKAppService.loginParams.account
                + "&logintime=" + logintime
                + "&sign=" + sign;
    }

    public void openWebPage(String title, String url) {
        Intent webIntent = new Intent(context, FloatWebActivity.class);
        webIntent.putExtra("url", url);
        webIntent.putExtra("title", title);
        // NEW_TASK is required because the application context has no activity task to start into.
        webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(webIntent);
    }

    /**
     * The context is stored first, because createFloatView reads it for the window and inflater
     * services.
     */
    protected void attach(Context applicationContext) {
        context = applicationContext;
        createFloatView();
    }


}
