/*
 * A stand-in for the WeChat open SDK's response base class: errCode 0 success, -1 error,
 * -2 cancelled by the user.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    /**
     * The SDK's other codes, such as ERR_SENT_FAILED (-3) and ERR_AUTH_DENIED (-4), are left out
     * here.
     */
    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_COMM = -1;
        public static final int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}
