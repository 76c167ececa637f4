// Stand-in for the WeChat app behind IWXAPI (not the real SDK): the user allows logins; pay result is a setting.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;
import java.util.UUID;

class WXApiImpl implements IWXAPI {
    private static final String EXTRA_RESP = "stub_wx_resp_bundle";
    private static final String EXTRA_TYPE = "stub_wx_resp_kind";

    private final Context context;
    private String appId;

    WXApiImpl(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !isWXAppInstalled()) {
            return false;
        }
        if (req instanceof SendAuth.Req) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.state = ((SendAuth.Req) req).state;
            resp.transaction = req.transaction;
            resp.code = UUID.randomUUID().toString().replace("-", "");
            deliver(resp, ".wxapi.WXEntryActivity");
            return true;
        }
        if (req instanceof PayReq) {
            PayResp resp = new PayResp();
            resp.errCode = WXAPIFactory.payResult;
            resp.prepayId = ((PayReq) req).prepayId;
            resp.extData = ((PayReq) req).extData;
            resp.transaction = req.transaction;
            deliver(resp, ".wxapi.WXPayEntryActivity");
            return true;
        }
        if (req instanceof SendMessageToWX.Req) {
            WXAPIFactory.SHARED.add((SendMessageToWX.Req) req);
            return true;
        }
        return false;
    }

    private void deliver(BaseResp resp, String activitySuffix) {
        String pkg = context.getPackageName();
        Bundle b = new Bundle();
        resp.toBundle(b);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, pkg + activitySuffix));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_RESP, b);
        intent.putExtra(EXTRA_TYPE, resp.getType());
        context.startActivity(intent);
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_RESP) || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        Bundle b = intent.getBundleExtra(EXTRA_RESP);
        if (b == null) {
            return false;
        }
        BaseResp resp;
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case 1:
                resp = new SendAuth.Resp(b);
                break;
            case 5:
                resp = new PayResp();
                resp.fromBundle(b);
                break;
            default:
                return false;
        }
        if (handler != null) {
            handler.onResp(resp);
        }
        return true;
    }
}
