// Stand-in for the WeChat SDK's SendAuth (not the real SDK): login request and answer.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;

        public Req() {
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public void toBundle(Bundle b) {
            super.toBundle(b);
            b.putString("stub_wx_auth_scope", scope);
            b.putString("stub_wx_auth_state", state);
        }

        @Override
        public void fromBundle(Bundle b) {
            super.fromBundle(b);
            scope = b.getString("stub_wx_auth_scope");
            state = b.getString("stub_wx_auth_state");
        }
    }

    /**
     * Carries only code and state; the WeChat SDK's SendAuth.Resp also has fields such as lang and
     * country.
     */
    public static class Resp extends BaseResp {
        public String code;
        public String state;

        public Resp() {
        }

        public Resp(Bundle b) {
            fromBundle(b);
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public void toBundle(Bundle b) {
            super.toBundle(b);
            b.putString("stub_wx_auth_code", code);
            b.putString("stub_wx_auth_state", state);
        }

        @Override
        public void fromBundle(Bundle b) {
            super.fromBundle(b);
            code = b.getString("stub_wx_auth_code");
            state = b.getString("stub_wx_auth_state");
        }
    }
}
