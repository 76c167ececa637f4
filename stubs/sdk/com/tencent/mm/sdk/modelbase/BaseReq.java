// Stand-in for the WeChat SDK's BaseReq (not the real SDK): base of requests sent to the stand-in WeChat.
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle b) {
        b.putInt("stub_wx_req_type", getType());
        b.putString("stub_wx_req_transaction", transaction);
    }

    public void fromBundle(Bundle b) {
        transaction = b.getString("stub_wx_req_transaction");
    }
}
