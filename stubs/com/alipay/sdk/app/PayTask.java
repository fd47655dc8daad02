/*
 * A stand-in for the Alipay SDK's PayTask: pays an order string and answers the result map
 * (resultStatus, result, memo) as the real one does. It answers cancelled (6001) unless a test has
 * called setPaid(true), then paid (9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** Stand-in only: whether the next payments succeed. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * Returns at once; the real payV2 blocks while its pay page is open.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (orderInfo == null || !orderInfo.contains("out_trade_no=")) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单信息有误");
            result.put("result", "");
        } else if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }
}
