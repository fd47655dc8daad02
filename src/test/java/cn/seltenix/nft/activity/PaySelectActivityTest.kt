package cn.seltenix.nft.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.pay.ApiConfig
import app.util2.AppContext
import app.webview.JsBridge
import cn.seltenix.nft.R
import cn.seltenix.nft.webview.IWebView
import cn.seltenix.nft.wxapi.WXPayEntryActivity
import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import manager.RouteManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stack.ActivityTracker
import style.ToastStyle
import testsupport.StubServerRule
import testsupport.awaitUntil
import toast.ToastUtil
import util.ClickUtils
import java.time.Duration

/** Paying an order with Alipay or WeChat Pay against the stand-in server and SDKs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaySelectActivityTest {
    @get:Rule val server = StubServerRule()
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val orderNo = "NO2026120100001"
    /**
     * Every controller opened is kept so tearDown can take each one through pause, stop and
     * destroy.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun setUp() {
        AppContext.init(app)
        ActivityTracker.getInstance().init(app)
        ToastUtil.init(app, ToastStyle())
        // Results left by an earlier test are dropped here, so the empty-list checks only see this
        // test's results.
        RouteManager.getInstance().consumeResults(WebActivity::class.java)
        // ClickUtils keeps the last tap across tests, whose clocks all restart at the same time
        ClickUtils.isFastClick(null)
        // the pay endpoints need a logged-in user: log in at the stand-in server by SMS code
        server.login("13812345678")
    }

    @After
    fun tearDown() = opened.forEach { it.pause().stop().destroy() }

    private fun open(intent: Intent): PaySelectActivity =
        Robolectric.buildActivity(PaySelectActivity::class.java, intent).also { opened.add(it) }.setup().get()

    private fun payIntent(orderNo: String?) = Intent(app, PaySelectActivity::class.java)
        .putExtra("orderNo", orderNo).putExtra("payMoney", "9.9")

    /** A tap as the user makes it, past ClickUtils' 500 ms throttle of repeated taps on one view. */
    private fun tap(activity: Activity, id: Int) {
        // Moving the clock a second first gets past the throttle, so every tap counts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<android.view.View>(id).performClick()
    }

    /** WeChat's entry activity hands its answer on and closes; the system then destroys it. */
    private fun answer(intent: Intent) {
        // The entry activity finishes during setup. It is destroyed here as the system would.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup()
        assertTrue(entry.get().isFinishing)
        entry.pause().stop().destroy()
    }

    /** Lets the order request and the SDK answer run through. */
    private fun settle() = repeat(25) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @Test
    fun expiredOrderClosesAndBlankOrderNumberIsRefused() {
        // An expiration time in the past closes the screen with a toast, before any tap.
        val expired = open(payIntent(orderNo).putExtra("expirationTime", "2020-01-01 00:00:00"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(expired.isFinishing)
        assertEquals("该订单已过期", ShadowToast.getTextOfLatestToast())

        val blank = open(payIntent(""))
        // The amount comes from the payMoney extra, written after two spaces.
        assertEquals("确认支付  9.9元", blank.findViewById<TextView>(R.id.submitBtn).text.toString())
        // A blank order number is refused with a dialog before any pay request, so the server has
        // no pay order for it.
        tap(blank, R.id.aliPayLayout)
        tap(blank, R.id.submitBtn)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("当前订单数据有误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertNull(server.server.payOrder(orderNo))

        // another order reaching the open screen replaces the one shown
        @Suppress("UNCHECKED_CAST")
        (opened.last() as ActivityController<PaySelectActivity>).newIntent(payIntent(orderNo).putExtra("payMoney", "19.9"))
        assertEquals("确认支付  19.9元", blank.findViewById<TextView>(R.id.submitBtn).text.toString())
    }

    /** An order page of the app asks the bridge for the pay screen, as the web pages do. */
    private fun openFromPage(): PaySelectActivity {
        val page = Robolectric.buildActivity(WebActivity::class.java,
            Intent(app, WebActivity::class.java).putExtra("url", ApiConfig.AgreementUrls.orderUrl())).also { opened.add(it) }.setup().get()
        val bridge = shadowOf(page.findViewById<IWebView>(R.id.web_view)).getJavascriptInterface("yksapp") as JsBridge
        // The bridge passes the JSON params through to the pay screen's extras.
        bridge.goPageWithParams("pay", """{"orderNo": "$orderNo", "payMoney": "9.9"}""")
        shadowOf(Looper.getMainLooper()).idle()
        return open(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun alipayCancelShowsItThenPaidTellsTheWebPage() {
        val screen = openFromPage()
        assertEquals("确认支付  9.9元", screen.findViewById<TextView>(R.id.submitBtn).text.toString())
        tap(screen, R.id.aliPayLayout)
        tap(screen, R.id.submitBtn)
        // The pay request reaches the server before the SDK answers.
        awaitUntil { server.server.payOrder(orderNo) != null }
        awaitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        // A cancel sends nothing back to the web page.
        assertEquals(emptyList<String>(), RouteManager.getInstance().consumeResults(WebActivity::class.java))

        // From here PayTask answers "paid". StubServerRule puts it back afterwards.
        PayTask.setPaid(true)
        val toasts = ShadowToast.shownToastCount()
        tap(screen, R.id.submitBtn)
        awaitUntil { screen.isFinishing }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        // Exactly one more toast shows, for success, and none for cancel.
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertEquals(listOf("paySuccess"), RouteManager.getInstance().consumeResults(WebActivity::class.java))
    }

    @Test
    fun wechatCancelShowsItThenPaidTellsTheWebPage() {
        val screen = openFromPage()
        tap(screen, R.id.wechatLayout)
        tap(screen, R.id.submitBtn)
        settle()
        // WeChat's answer arrives as a started activity, not a callback.
        awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
        // WeChat opens the app's entry activity with its answer
        val cancelled = shadowOf(app).nextStartedActivity
        assertEquals(WXPayEntryActivity::class.java.name, cancelled.component?.className)
        answer(cancelled)
        settle()
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
        assertEquals(emptyList<String>(), RouteManager.getInstance().consumeResults(WebActivity::class.java))

        WXAPIFactory.setPaid(true)
        tap(screen, R.id.submitBtn)
        settle()
        awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
        answer(shadowOf(app).nextStartedActivity)
        awaitUntil { screen.isFinishing }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("paySuccess"), RouteManager.getInstance().consumeResults(WebActivity::class.java))
    }
}
