/*
 * A stand-in for the face-scan service's (ZIM) client: device meta info for the server's verify
 * request, and the face scan for a certify id, answered on the main thread. The scan passes (1000)
 * unless a test has called setResultCode with another code.
 */
package com.alipay.face.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class ZIMFacade {
    private static volatile int resultCode = 1000;
    private static volatile boolean installed;

    ZIMFacade() {
    }

    /** Stand-in only: the code the next scans answer. */
    public static void setResultCode(int code) {
        resultCode = code;
    }

    public static void install(Context context) {
        installed = true;
    }

    public static String getMetaInfos(Context context) {
        return "{\"apdidToken\":\"\",\"appName\":\"" + context.getPackageName() + "\",\"appVersion\":\"1.0\","
                + "\"bioMetaInfo\":\"stand-in\",\"deviceModel\":\"" + Build.MODEL + "\",\"deviceType\":\"android\","
                + "\"osVersion\":\"" + Build.VERSION.RELEASE + "\",\"zimVer\":\"1.0.0\"}";
    }

    public void verify(String certifyId, boolean useMsgBox, ZIMCallback callback) {
        ZIMResponse response = new ZIMResponse();
        if (!installed || certifyId == null || certifyId.isEmpty()) {
            response.code = 1001;
            response.reason = "Z1001";
            response.msg = "系统错误";
        } else {
            response.code = resultCode;
            response.reason = "Z" + resultCode;
            response.msg = resultCode == 1000 ? "认证通过" : resultCode == 1003 ? "用户退出" : "认证未通过";
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.response(response));
    }
}
