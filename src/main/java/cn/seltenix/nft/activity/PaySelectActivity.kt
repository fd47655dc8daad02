/*
 * Shows a payment screen for one order: it reads the order number, amount, expiry time and return
 * targets from the launching intent, runs a per-second countdown to the expiry, and lets the user
 * pick Alipay or WeChat before submitting. Submitting asks the presenter for the chosen channel's
 * payment data. The presenter's callbacks hand that data to PayInvoker along with a main-looper
 * Handler, whose messages come back through handleMessage to PayResultHandler. On success the
 * screen either starts the stored goIntent or, when opened from H5, posts a result to WebActivity;
 * the countdown closes the screen once the time runs out and is cancelled in onDestroy.
 */
package cn.seltenix.nft.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import base.BasePresenterActivity
import cn.seltenix.nft.R
import contract.PayView
import dialog.DialogHelper
import java.util.Timer
import java.util.TimerTask
import logging.LogManager
import manager.RouteManager
import app.presenter.PayPresenter
import app.common.AppNavigator
import pay.PayInvoker
import pay.PayOrderInfo
import app.pay.PayResultHandler
import util.StringUtils
import toast.ToastUtil
import app.util2.AppContext
import util.ClickUtils
import app.util2.DateUtils

class PaySelectActivity : BasePresenterActivity<PayPresenter>(), PayView, Handler.Callback {

    /**
     * Null until a channel is chosen; initPayInfo sets it to Alipay, and submit refuses to go on
     * while it is null.
     */
    var payWay: Int? = null
    var payMoney: String? = "0.0"
    var orderNo: String? = null
    var expirationTime: String? = null
    var aliCheckBox: AppCompatCheckBox? = null
    var wechatCheckBox: AppCompatCheckBox? = null
    var aliPayLayout: RelativeLayout? = null
    var wechatLayout: RelativeLayout? = null
    var submitButton: Button? = null
    var leftTimeView: TextView? = null
    /**
     * Milliseconds left when the countdown starts; CountdownTask counts down its own copy, so this
     * field is not updated on each tick.
     */
    var remainingMillis: Long = 0L
    var payHandler: Handler? = null
    private var countdownTask: TimerTask? = null
    private var countdownTimer: Timer? = null
    /**
     * When true, both back-press and success post a result string to WebActivity through
     * RouteManager.
     */
    var fromH5 = false
    /**
     * Intent to launch after a successful payment; when set it takes precedence over the fromH5
     * result in onPaySuccess.
     */
    private var goIntent: Intent? = null

    override fun getLayoutId(): Int = R.layout.activity_pay_select

    override fun createPresenter(): PayPresenter = PayPresenter(this, this)

    override fun initData() {
        val intent = intent
        // Without a launching intent there is no order to pay, so the screen closes at once.
        if (intent == null) {
            finish()
            return
        }
        orderNo = intent.getStringExtra("orderNo")
        payMoney = intent.getStringExtra("payMoney")
        expirationTime = intent.getStringExtra("expirationTime")
        fromH5 = intent.getBooleanExtra("fromH5", false)
        goIntent = intent.getParcelableExtra("goIntent")

        // Runs on the main thread and routes its messages to this activity's handleMessage; it is
        // created before initPayInfo so the payment callbacks find a handler.
        payHandler = Handler(Looper.getMainLooper(), this)
        initPayInfo()
    }

    @SuppressLint("SetTextI18n")
    override fun initViews() {
        aliCheckBox = findViewById(R.id.aliCheckBox)
        wechatCheckBox = findViewById(R.id.wechatCheckBox)
        aliPayLayout = findViewById(R.id.aliPayLayout)
        wechatLayout = findViewById(R.id.wechatLayout)
        leftTimeView = findViewById(R.id.leftTime)
        submitButton = findViewById(R.id.submitBtn)

        setOnClickListener(aliPayLayout, wechatLayout, submitButton)
    }

    override fun handleMessage(msg: Message): Boolean {
        PayResultHandler.handlePayResult(msg, presenter)
        // Returning false means the message is not treated as handled, so the Handler's own
        // handleMessage also runs, which does nothing for a plain Handler.
        return false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed finishes the screen first; an H5 caller is then told the payment was
        // cancelled.
        if (fromH5) {
            RouteManager.getInstance().postResult(WebActivity::class.java, "payCancel")
        }
    }

    override fun onClick(view: View) {
        if (view === aliPayLayout) {
            selectPayWay(PayOrderInfo.PAY_WAY_ALIPAY)
        } else if (view === wechatLayout) {
            selectPayWay(PayOrderInfo.PAY_WAY_WECHAT)
        } else if (view === submitButton) {
            // Repeated taps caught by ClickUtils are dropped, so a burst of taps sends one order
            // request.
            if (ClickUtils.isFastClick(view)) return
            val currentPayWay = payWay
            if (currentPayWay == null) {
                ToastUtil.show("请选择支付方式")
                return
            }
            if (currentPayWay == PayOrderInfo.PAY_WAY_ALIPAY) {
                // Both channels need a non-blank order number, and the check is made in each
                // branch before the presenter request.
                if (StringUtils.isBlank(orderNo)) {
                    DialogHelper.showMessage("当前订单数据有误")
                    return
                }
                orderNo?.let { presenter?.requestAlipayOrder(it) }
            } else if (payWay == PayOrderInfo.PAY_WAY_WECHAT) {
                if (StringUtils.isBlank(orderNo)) {
                    DialogHelper.showMessage("当前订单数据有误")
                    return
                }
                orderNo?.let { presenter?.requestWechatOrder(it) }
            }
        }
    }

    override fun onAlipayPayInfo(payInfoStr: String) {
        // The lambda hands over the payHandler field as it is at call time, not a copy taken earlier.
        PayInvoker { payHandler }.dispatch(false, PayOrderInfo().apply {
            this.payInfoStr = payInfoStr
        })
    }

    override fun onWechatPayInfo(payInfoMap: Map<String, Any>) {
        LogManager.debug("payInfoMap-$payInfoMap")

        PayInvoker { payHandler }.dispatchWechat(PayOrderInfo().apply {
            wxDO = payInfoMap
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        payHandler?.removeCallbacksAndMessages(null)
        countdownTask?.cancel()
        countdownTask = null
        countdownTimer?.cancel()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        initData()
    }

    private fun initPayInfo() {
        // Example: with no expirationTime the countdown gets 1,800,000 ms (30 minutes); otherwise
        // it uses the value from DateUtils.getMillisDiff less 2, and a negative result closes the
        // screen as expired.
        remainingMillis = if (StringUtils.hasValue(expirationTime)) {
            DateUtils.getMillisDiff(expirationTime!!) - 2
        } else {
            30 * 60 * 1000L // 30分钟
        }

        if (remainingMillis < 0) {
            finish()
            toast("该订单已过期")
            return
        }

        // Shows the starting time before the first timer tick replaces it.
        leftTimeView?.text = DateUtils.formatClock(remainingMillis)
        startCountdown(remainingMillis)
        // Alipay is preselected so submit works without the user choosing a channel.
        selectPayWay(PayOrderInfo.PAY_WAY_ALIPAY)
        submitButton?.isEnabled = true
        submitButton?.text = "确认支付  ${payMoney}元"
    }

    private fun selectPayWay(targetPayWay: Int) {
        // The two checkboxes are kept mutually exclusive; a value matching neither constant is
        // still stored in payWay but leaves both checkboxes untouched.
        if (targetPayWay == PayOrderInfo.PAY_WAY_ALIPAY) {
            payWay = PayOrderInfo.PAY_WAY_ALIPAY
            aliCheckBox?.isChecked = true
            wechatCheckBox?.isChecked = false
        }
        if (targetPayWay == PayOrderInfo.PAY_WAY_WECHAT) {
            wechatCheckBox?.isChecked = true
            aliCheckBox?.isChecked = false
            submitButton?.isEnabled = true
        }
        payWay = targetPayWay
    }

    override fun onPaySuccess() {
        // goIntent wins over fromH5; with neither set, the screen stays open.
        val intent = goIntent
        // 支付成功
        if (intent != null) {
            finish()
            AppNavigator.startIntent(intent)
        } else if (fromH5) {
            finish()
            RouteManager.getInstance().postResult(WebActivity::class.java, "paySuccess")
        }
    }
    /**
     * Runs on the Timer thread and counts its own copy of the remaining time down by 1000 on each
     * run.
     */
    private class CountdownTask(
        private var remaining: Long,
        private val activity: PaySelectActivity
    ) : TimerTask() {

        override fun run() {
            // The decrement comes before the check, so the first run, fired with no delay, already
            // shows one second less. Example: 2500 ms shows 1500, then 500, and the third run
            // reaches -500 and expires the order.
            remaining -= 1000
            // On expiry WebActivity is sent payCancel whether or not fromH5 is set; the task does
            // not cancel itself, but finishing the activity leads to onDestroy, which cancels it.
            if (remaining < 0) {
                RouteManager.getInstance().postResult(WebActivity::class.java, "payCancel")
                activity.finish()
                activity.toast("该订单已过期")
                return
            }

            // Copied into a val so the UI-thread lambda shows this tick's value rather than a
            // later one.
            val left = remaining
            AppContext.runOnUiThread {
                updateView(activity, left)
            }
        }

        companion object {
            @SuppressLint("SetTextI18n")
            fun updateView(activity: PaySelectActivity, left: Long) {
                activity.leftTimeView?.text = DateUtils.formatClock(left)
            }
        }
    }


    private fun startCountdown(millis: Long) {
        // A zero or negative start shows 00:00, disables submit and schedules no task.
        if (millis <= 0) {
            leftTimeView?.text = "00:00"
            submitButton?.isEnabled = false
            return
        }

        // One timer thread serves every countdown of this screen and ends with it.
        val timer = countdownTimer ?: Timer().also { countdownTimer = it }
        // Cancelling the previous task first keeps a single task ticking when the countdown
        // restarts, as happens after onNewIntent.
        countdownTask?.cancel()
        val task = CountdownTask(millis, this)
        countdownTask = task
        // The first run fires immediately, then one follows every 1000 ms.
        timer.schedule(task, 0, 1000)
    }
}
