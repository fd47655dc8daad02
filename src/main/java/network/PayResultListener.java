package network;

import android.os.Message;

/**
 * Receives a payment result message (what, arg1 pay way, obj result) from PayResultHandler.
 */
public interface PayResultListener {
    /**
     * arg1 gives obj's type: Alipay's result map, or WeChat's Int errCode.
     */
    boolean handleMessage(Message msg);
}
