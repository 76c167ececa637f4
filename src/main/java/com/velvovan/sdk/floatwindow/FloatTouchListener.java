/*
 * Drags the floating icon with the finger and snaps it to a side edge on release. Every touch
 * event recentres the window on the raw touch point and classifies the position as LEFT, RIGHT or
 * other, using a band one sixth of the screen wide at each side. On release near an edge the
 * window is pinned there, the menu is hidden and an edge-specific icon is shown. onTouch always
 * returns false, so the click listener on the same icon still receives taps.
 */
package com.velvovan.sdk.floatwindow;

import android.annotation.TargetApi;
import android.view.MotionEvent;
import android.view.View;

import com.velvovan.sdk.util.Logger;
import com.velvovan.sdk.util.MResource;
import com.velvovan.sdk.util.DisplayUtil;

class FloatTouchListener implements View.OnTouchListener {
    final FloatWindowManager owner;

    FloatTouchListener(FloatWindowManager owner) {
        this.owner = owner;
    }

    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        owner.layoutParams.alpha = 10;
        // Centres the icon under the finger; for example a raw point (500, 800) and a 100 by 100
        // icon give x=450 and y=800-50-25=725.
        owner.layoutParams.x = (int) event.getRawX() - owner.floatIcon.getMeasuredWidth() / 2;
        owner.layoutParams.y = (int) event.getRawY() - owner.floatIcon.getMeasuredHeight() / 2 - 25;
        owner.windowManager.updateViewLayout(owner.floatLayout, owner.layoutParams);
        // dx is the distance to the right edge: with a width of 1080 and rawX 950 it is 130, under
        // 1080/6 = 180, so edge becomes RIGHT.
        double dx = DisplayUtil.getScreenWidth(owner.context) - event.getRawX();
        double dy = DisplayUtil.getScreenHeight(owner.context) - event.getRawY();
        Logger.msg("dx=" + event.getRawX());
        Logger.msg("dy=" + dy);
        owner.edge = "other";
        if (dx < DisplayUtil.getScreenWidth(owner.context) / 6) {
            owner.edge = "RIGHT";
        }
        // On a 1080-pixel-wide screen, a touch less than 180 pixels from the left counts as LEFT.
        if (event.getRawX() < DisplayUtil.getScreenWidth(owner.context) / 6) {
            owner.edge = "LEFT";
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.floatIcon.setImageResource(MResource.getIdByName(owner.context, "drawable", "main_fload"));
                break;
            case MotionEvent.ACTION_UP:
                owner.floatIcon.setImageResource(MResource.getIdByName(owner.context, "drawable", "main_fload"));
                if (owner.edge.equals("LEFT")) {
                    // A negative x tucks part of the icon past the left edge.
                    owner.layoutParams.x = -25;
                    owner.layoutParams.y = (int) event.getRawY() - owner.floatIcon.getMeasuredHeight() / 2 - 25;
                    owner.menuLayout.setVisibility(View.GONE);
                    owner.windowManager.updateViewLayout(owner.floatLayout, owner.layoutParams);
                    owner.floatIcon.setImageResource(MResource.getIdByName(owner.context, "drawable", "main_fload_left"));
                } else if (owner.edge.equals("RIGHT")) {
                    // Setting x to the full screen width pushes the window against the right edge.
                    owner.layoutParams.x = DisplayUtil.getScreenWidth(owner.context);
                    owner.layoutParams.y = (int) event.getRawY() - owner.floatIcon.getMeasuredHeight() / 2 - 25;
                    owner.menuLayout.setVisibility(View.GONE);
                    owner.windowManager.updateViewLayout(owner.floatLayout, owner.layoutParams);
                    owner.floatIcon.setImageResource(MResource.getIdByName(owner.context, "drawable", "main_fload_right"));
                } else {
                    // Released away from both edges, the window stays where it was last dragged.
                    return false;
                }
                break;
        }

        return false;
    }


}
