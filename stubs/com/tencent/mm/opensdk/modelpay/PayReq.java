/*
 * A stand-in for the WeChat open SDK's pay request: the prepay parameters the server signed.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    @Override
    public boolean checkArgs() {
        // Empty strings other than appId pass here; the SDK's check rejects those too.
        return appId != null && !appId.isEmpty() && partnerId != null && prepayId != null
                && nonceStr != null && timeStamp != null && packageValue != null && sign != null;
    }
}
