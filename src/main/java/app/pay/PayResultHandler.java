/*
 * Turns a payment SDK callback into a toast and a message forwarded to a PayResultListener. The
 * callback arrives as an Android Message whose arg1 names the pay way. handlePayResult first
 * dismisses the shared progress dialog. For Alipay it reads the result status from the Map in
 * msg.obj. Any outcome other than the success status is rebuilt as a new Message with an Integer
 * code and passed to handlePayCancel, which picks the cancel or failure toast.
 */
package app.pay;

import android.os.Message;

import alipay.AlipayResult;

import dialog.DialogHelper;

import toast.ToastUtil;

import java.util.Map;

import app.network.HttpUtil;
import network.PayResultListener;

import pay.PayOrderInfo;

public class PayResultHandler {
    public static final int MSG_PAY_RESULT = 2012;
    public static final int MSG_PAY_CANCEL = 2013;
    public static final int MSG_PAY_ERROR = 2014;

    public static void handlePayResult(Message msg, PayResultListener handler) {
        DialogHelper.instance.dismiss();
        // Alipay delivers a Map of result fields in obj; a null or empty map leaves status null,
        // which falls through to the failure branch.
        if (msg.arg1 == PayOrderInfo.PAY_WAY_ALIPAY) {
            Map<String, String> obj = (Map) msg.obj;
            AlipayResult payResult = null;
            String status = null;
            if (obj != null && obj.size() != 0) {
                payResult = new AlipayResult((Map<String, String>) obj);
                status = payResult.getResultStatus();
            }
            if (status != null && "9000".equals(status)) {
                if (payResult != null) {
                    ToastUtil.show("支付成功");
                }
                handler.handleMessage(msg);
            } else if (status != null && "6001".equals(status)) {
                Message message = new Message();
                message.arg1 = PayOrderInfo.PAY_WAY_ALIPAY;
                // handlePayCancel reads this code again: 6001 together with the Alipay way selects
                // the cancel toast instead of the failure one.
                message.obj = 6001;
                handlePayCancel(message, handler);
            } else {
                if (obj != null) {
                    HttpUtil.reportError(null, obj.toString());
                }
                Message message = new Message();
                message.arg1 = PayOrderInfo.PAY_WAY_ALIPAY;
                // Every code other than 6001 ends in the failure toast; the raw map string is
                // reported before that whenever one exists.
                message.obj = 4000;
                handlePayCancel(message, handler);
            }
        } else if (msg.arg1 == PayOrderInfo.PAY_WAY_WECHAT && (Integer) msg.obj == 0) {
            handler.handleMessage(msg);
            ToastUtil.show("支付成功");
        }
    }

    public static void handlePayCancel(Message msg, PayResultListener handler) {
        if (msg == null) {
            return;
        }
        // With no listener the toast always shows; with a listener it shows only when
        // handleMessage returns true, so a listener can take the message and suppress the toast.
        boolean handled = false;
        if (handler != null) {
            handled = handler.handleMessage(msg);
        } else {
            handled = true;
        }

        if (handled) {
            int way = msg.arg1;
            int status = (Integer) msg.obj;
            if (way == PayOrderInfo.PAY_WAY_WECHAT && status == -2) {
                ToastUtil.show("取消支付");
            } else if (way == PayOrderInfo.PAY_WAY_ALIPAY && 6001 == status) {
                ToastUtil.show("取消支付");
            } else {
                ToastUtil.show("支付失败");
            }
        }
    }
}
