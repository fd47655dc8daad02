/*
 * A stand-in for the Getui push SDK's command result: action tells which command it answers
 * (10006 feedback, 10009 set tag, 10010 bind alias, 10011 unbind alias).
 */
package com.igexin.sdk.message;

public class GTCmdMessage extends GTPushMessage {
    private final int action;

    public GTCmdMessage(int action, String appid, String pkgName, String clientId) {
        super(appid, null, null, pkgName, clientId);
        this.action = action;
    }

    public int getAction() { return action; }
}
