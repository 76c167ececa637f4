// Stand-in for the WeChat SDK's WXAPIFactory (not the real SDK): makes the stand-in API; holds test settings.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WXAPIFactory {
    /** Shares sent to the stand-in WeChat, in order (tests read it). */
    public static final List<SendMessageToWX.Req> SHARED =
            Collections.synchronizedList(new ArrayList<SendMessageToWX.Req>());

    static volatile int payResult = BaseResp.ErrCode.ERR_USER_CANCEL;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context c, String appId, boolean checkSignature) {
        return new WXApiImpl(c, appId);
    }

    public static IWXAPI createWXAPI(Context c, String appId) {
        return createWXAPI(c, appId, false);
    }

    /** Error code the stand-in WeChat answers payments with (default ERR_USER_CANCEL). */
    public static void setPayResult(int errCode) {
        payResult = errCode;
    }
}
