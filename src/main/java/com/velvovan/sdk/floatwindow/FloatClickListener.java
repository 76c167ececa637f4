/*
 * Routes clicks on the float window's views to actions on its FloatWindowManager owner, matching
 * the clicked view by id. The icon opens the menu and the item icon closes it. Three menu items
 * hide the float and open a web page, and the logout item notifies the logout listener once,
 * clears the login flag and removes the float entirely.
 */
package com.velvovan.sdk.floatwindow;

import android.view.View;

import com.velvovan.sdk.SDKAppService;
import com.velvovan.sdk.domain.LogoutcallBack;
import com.velvovan.sdk.util.MResource;
import com.velvovan.sdk.util.ApiUrls;

class FloatClickListener implements View.OnClickListener {
    final FloatWindowManager owner;

    FloatClickListener(FloatWindowManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Ids are compared on every click, so each view passed to setOnClickListener needs a
        // distinct id.
        if (v.getId() == owner.floatIcon.getId()) {
            owner.menuLayout.setVisibility(View.VISIBLE);
            owner.floatIcon.setImageResource(MResource.getIdByName(owner.context, "drawable", "main_fload"));

        } else if (v.getId() == owner.itemIcon.getId()) {
            owner.menuLayout.setVisibility(View.GONE);
        } else if (v.getId() == owner.userLayout.getId()) {
            FloatWindowManager.hideFloat();
            owner.openWebPage("用户中心", owner.buildWebUrl(ApiUrls.SDK_USER_URL));

        } else if (v.getId() == owner.giftLayout.getId()) {
            FloatWindowManager.hideFloat();
            owner.openWebPage("礼包中心", owner.buildWebUrl(ApiUrls.SDK_GIFT_URL));

        } else if (v.getId() == owner.serverLayout.getId()) {
            FloatWindowManager.hideFloat();
            // The service page URL is not signed through buildWebUrl; it carries only the account.
            owner.openWebPage("客服中心", ApiUrls.KEFU_URL + "?username=" + SDKAppService.loginParams.account);

        } else if (v.getId() == owner.logoutLayout.getId()) {
            if (FloatWindowManager.logoutListener != null) {
                LogoutcallBack logoutRes = new LogoutcallBack();
                logoutRes.username = SDKAppService.loginParams.account;
                FloatWindowManager.logoutListener.logoutSuccess(logoutRes);
                // With the static listener cleared, a second logout only resets the login flag and
                // removes the float, with no further callback.
                FloatWindowManager.logoutListener = null;
            }
            SDKAppService.isLogin = false;
            // removeFloat also drops the singleton, so the next getInstance builds a fresh window.
            FloatWindowManager.removeFloat();
        }
    }
}
