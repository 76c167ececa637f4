/*
 * LoadingDialog keeps a single non-cancelable loading dialog in static fields, with a spinning
 * icon and a message. show dismisses any current dialog and builds a new one for the given
 * context, and dismiss closes it and drops the reference. Because the state is static, a dismiss
 * call from any class, such as the payment tasks, closes whichever dialog was shown last.
 */
package com.velvovan.sdk.util;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

public class LoadingDialog {
    private static Dialog dialog;
    private static View dialogView;
    private static ImageView loadingIcon;
    private static TextView messageView;

    /**
     * 消失当前Loading的动画框
     */
    public static void dismiss() {
        // Does nothing when no dialog exists or the current one is not showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            loadingIcon.clearAnimation();
            // Cleared so that isShowing reports false and the next show builds a fresh dialog.
            dialog = null;
        }
    }

    /**
     * 创建Dialog布局组件
     */
    private static void createDialog(Context context) {
        int defaultStyle = MResource.getIdByName(context, "style", "customDialog");
        // The context must be an Activity for the dialog to be shown; PayFragment passes
        // getActivity().
        dialog = new Dialog(context, defaultStyle);

        int contentView = MResource.getIdByName(context, "layout", "main_pd");
        dialogView = LayoutInflater.from(context).inflate(contentView, null);
        int loadingId = MResource.getIdByName(context, "id", "iv_circle");
        loadingIcon = (ImageView) dialogView.findViewById(loadingId);

        // 设置为不可取消
        dialog.setCancelable(false);
        //设置其他地方不可点击
        dialog.setCanceledOnTouchOutside(false);

        int msgId = MResource.getIdByName(context, "id", "tv_msg");
        messageView = (TextView) dialogView.findViewById(msgId);

        dialog.setContentView(dialogView);
    }

    public static void show(Context context, String msg) {
        // 先关闭正在显示的，否则它的引用被替换后再也无法关闭
        dismiss();
        // A new dialog is built on every show, so a dialog is never reused with a different
        // context.
        createDialog(context);
        messageView.setText(msg);
        //已创建并且没有正在显示
        if (dialog != null && !dialog.isShowing()) {
            Animation animation = createRotateAnimation();
            loadingIcon.startAnimation(animation);
            dialog.show();
        }
    }

    /**
     * 创建一个可以无限旋转的Animation
     */
    public static Animation createRotateAnimation() {
        // Turns the icon from 0 to 355 degrees around its center every 888 ms at constant speed,
        // repeating until dismiss clears the animation.
        RotateAnimation animation = new RotateAnimation(
                0F,
                355F,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f,
                RotateAnimation.RELATIVE_TO_SELF,
                0.5f
        );
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(888);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setStartOffset(0);
        animation.setRepeatMode(Animation.RESTART);
        return animation;
    }

    public static boolean isShowing() {
        return dialog != null ? dialog.isShowing() : false;
    }
}
