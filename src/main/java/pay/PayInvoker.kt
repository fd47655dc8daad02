package pay

import android.os.Handler
import android.os.Message
import app.common.TaskExecutor
import app.pay.PayResultHandler
import app.util2.AppContext
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import stack.ActivityTracker

/**
 * Hands a pay order to the Alipay or WeChat Pay SDK and posts the SDK's answer to the pay screen's
 * handler: what MSG_PAY_RESULT, arg1 the pay way, obj the result (Alipay's result map, WeChat's
 * errCode 0); a WeChat cancel or failure goes to PayResultHandler.handlePayCancel.
 */
class PayInvoker(private val handler: () -> Handler?) {

    /** Alipay's payV2 blocks until the cashier closes, so it runs off the main thread. */
    fun dispatch(showPayLoading: Boolean, order: PayOrderInfo) {
        // With no current activity, nothing is paid and no message is posted.
        val activity = ActivityTracker.getInstance().currentActivity() ?: return
        TaskExecutor.execute {
            // PayTask shows the cashier on the activity; this call blocks the worker thread.
            val result = PayTask(activity).payV2(order.payInfoStr, showPayLoading)
            // handler() is read after payment, so the pay screen's handler at that moment is used;
            // null drops the result.
            post(handler(), PayOrderInfo.PAY_WAY_ALIPAY, result)
        }
    }

    /** WeChat answers through the app's wxapi.WXPayEntryActivity, which calls [onWechatResult]. */
    fun dispatchWechat(order: PayOrderInfo) {
        // Without WeChat order data nothing is sent.
        val wx = order.wxDO ?: return
        val req = PayReq().apply {
            // Keys follow WeChat's pay field names; a missing key leaves that field null.
            appId = wx["appid"]?.toString()
            partnerId = wx["partnerid"]?.toString()
            prepayId = wx["prepayid"]?.toString()
            packageValue = wx["package"]?.toString()
            nonceStr = wx["noncestr"]?.toString()
            timeStamp = wx["timestamp"]?.toString()
            sign = wx["sign"]?.toString()
        }
        val api = WXAPIFactory.createWXAPI(AppContext.getContext(), req.appId)
        api.registerApp(req.appId)
        // Stored before sendReq so the entry activity finds them when WeChat answers; a second
        // payment first replaces them.
        wechatAppId = req.appId
        wechatHandler = handler
        api.sendReq(req)
    }

    companion object {
        /** The app id of the last WeChat payment, for the entry activity's api handle. */
        @JvmStatic
        var wechatAppId: String? = null
            private set
        private var wechatHandler: (() -> Handler?)? = null

        /** The WeChat payment in flight ends with [errCode]; a cancel or failure gets its toast. */
        @JvmStatic
        fun onWechatResult(errCode: Int) {
            val target = wechatHandler ?: return
            // Cleared first, so a repeated answer for the same payment is ignored.
            wechatHandler = null
            if (errCode == PayOrderInfo.WX_PAY_SUCCESS) {
                post(target(), PayOrderInfo.PAY_WAY_WECHAT, errCode)
            } else {
                // Passed straight to the handler with no target; obj is the errCode.
                PayResultHandler.handlePayCancel(Message.obtain(null, PayResultHandler.MSG_PAY_CANCEL, PayOrderInfo.PAY_WAY_WECHAT, 0, errCode), null)
            }
        }

        private fun post(target: Handler?, payWay: Int, result: Any) {
            // Message.obtain sets target, so sendMessage delivers to it.
            target?.sendMessage(Message.obtain(target, PayResultHandler.MSG_PAY_RESULT, payWay, 0, result))
        }
    }
}
