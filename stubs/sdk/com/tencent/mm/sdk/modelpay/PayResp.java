// Stand-in for the WeChat SDK's PayResp (not the real SDK): the answer to a payment request.
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    public String prepayId;
    public String extData;

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public void toBundle(Bundle b) {
        super.toBundle(b);
        b.putString("stub_wx_pay_prepayid", prepayId);
        b.putString("stub_wx_pay_extdata", extData);
    }

    @Override
    public void fromBundle(Bundle b) {
        super.fromBundle(b);
        prepayId = b.getString("stub_wx_pay_prepayid");
        extData = b.getString("stub_wx_pay_extdata");
    }
}
