/*
 * A stand-in for the Getui push SDK's bind alias result (action 10010): its serial number and result code
 * ("0" is success).
 */
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public BindAliasCmdMessage(String sn, String code, String appid, String pkgName, String clientId) {
        super(10010, appid, pkgName, clientId);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() { return sn; }

    public String getCode() { return code; }
}
