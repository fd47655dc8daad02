/*
 * A stand-in for the face-scan service's (ZIM) result: code 1000 passed, 1003 the user left,
 * 2006 the face did not match.
 */
package com.alipay.face.api;

public class ZIMResponse {
    public int code;
    public String reason;
    public String msg;
}
