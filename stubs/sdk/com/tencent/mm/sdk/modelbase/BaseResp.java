// Stand-in for the WeChat SDK's BaseResp (not the real SDK): base of answers from the stand-in WeChat.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();

    /**
     * Bundle keys are this stub's own, not those the WeChat SDK uses.
     */
    public void toBundle(Bundle b) {
        b.putInt("stub_wx_resp_type", getType());
        b.putInt("stub_wx_resp_errcode", errCode);
        b.putString("stub_wx_resp_errstr", errStr);
        b.putString("stub_wx_resp_transaction", transaction);
    }

    public void fromBundle(Bundle b) {
        errCode = b.getInt("stub_wx_resp_errcode");
        errStr = b.getString("stub_wx_resp_errstr");
        transaction = b.getString("stub_wx_resp_transaction");
    }
}
