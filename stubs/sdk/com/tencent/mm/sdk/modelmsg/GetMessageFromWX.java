// Stand-in for the WeChat SDK's GetMessageFromWX (not the real SDK): a request coming from WeChat.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;
import com.tencent.mm.sdk.modelbase.BaseReq;

public final class GetMessageFromWX {
    private GetMessageFromWX() {
    }

    public static class Req extends BaseReq {
        public Req(Bundle bundle) {
            if (bundle != null) {
                fromBundle(bundle);
            }
        }

        @Override
        public int getType() {
            return 3;
        }
    }
}
