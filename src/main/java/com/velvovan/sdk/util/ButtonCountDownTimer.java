/*
 * ButtonCountDownTimer disables a button while the countdown runs, showing the whole seconds left
 * in red on a gray background at each tick. When the countdown finishes, it clears the text, makes
 * the button clickable again and switches to another background. The caller starts it with
 * start(), and countDownInterval sets how often onTick runs.
 */
package com.velvovan.sdk.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;

public class ButtonCountDownTimer extends CountDownTimer {

    private Button button;
    private Context context;

    public ButtonCountDownTimer(Context context, Button button, long millisInFuture,
                                long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.button = button;
    }

    // 计时完毕时触发
    @Override
    public void onFinish() {
        // Clears the seconds text and re-enables clicks, so the button can start a new countdown.
        button.setText("");
        button.setClickable(true);
        // 验证码按钮状态
        button.setBackgroundResource(MResource.getIdByName(context, "color", "gray4"));
    }

    // 计时过程显示
    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        // Integer division truncates the value; for example, 59500 ms left displays as "59".
        button.setText("" + millisUntilFinished / 1000 + "");
        // 验证码按钮状态
        button.setBackgroundResource(MResource.getIdByName(context, "color", "btn_identifycode_gray"));
        // The span is built from the text just set and covers all of it, so the whole number is
        // drawn red.
        SpannableString spannableString = new SpannableString(button.getText().toString());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(MResource.getIdByName(context, "color", "red")));
        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        button.setText(spannableString);
    }
}
