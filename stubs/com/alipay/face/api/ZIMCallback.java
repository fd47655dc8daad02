/*
 * A stand-in for the face-scan service's (ZIM) result callback.
 */
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
