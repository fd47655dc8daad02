package cn.seltenix.nft.activity

import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.webkit.WebSettings
import app.lifecycle.AppCleaner
import app.navigation.PageNavigator
import app.pageinfo.UserSession
import app.util2.AppContext
import app.webview.JsBridge
import app.webview.UserJsBridge
import cn.seltenix.nft.R
import cn.seltenix.nft.webview.IWebView
import com.hjq.bar.TitleBar
import com.tencent.mmkv.MMKV
import manager.RouteManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stack.ActivityTracker

/**
 * The shadowed WebView records loads and history instead of running them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebActivityTest {
    /**
     * The loopback host counts as one of the app's own hosts; the other host does not.
     */
    private val ownPage = "http://127.0.0.1:8080/h5/goods"
    private val foreignPage = "http://other.example/page"
    private val ticket = "ticket-0123456789"

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        ActivityTracker.getInstance().init(app)
        // MMKV is initialised before any WebActivity opens.
        MMKV.initialize(app)
    }

    private fun open(url: String, vararg extras: Pair<String, String>): ActivityController<WebActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("url", url)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(WebActivity::class.java, intent).setup()
    }

    private fun web(a: WebActivity) = a.findViewById<IWebView>(R.id.web_view)
    private fun bar(a: WebActivity) = a.findViewById<TitleBar>(R.id.web_title_bar)
    private fun appBridge(a: WebActivity) = shadowOf(web(a)).getJavascriptInterface("yksapp") as JsBridge
    private fun userBridge(a: WebActivity) = shadowOf(web(a)).getJavascriptInterface("yksapp_user") as UserJsBridge
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun openingAPageAddsTheTicketOnlyForOwnHosts() {
        UserSession.getInstance().setToken(ticket)
        val own = open("$ownPage?a=1", "title" to "用户协议").get()
        // The ticket is joined with & because the URL already has a query.
        assertEquals("$ownPage?a=1&ticket=$ticket", shadowOf(web(own)).lastLoadedUrl)
        assertEquals("用户协议", bar(own).title.toString())

        val foreign = open(foreignPage).get()
        // A foreign page loads exactly as given, with no ticket.
        assertEquals(foreignPage, shadowOf(web(foreign)).lastLoadedUrl)
    }

    @Test
    fun bridgeCallsDriveTheTitleBarBackAndCloseButOnlyForOwnPages() {
        UserSession.getInstance().setToken(ticket)
        val page = open(ownPage).get()
        // the back item shows until the page sets its own, and a tap on it goes back a page
        assertEquals("返回", bar(page).leftView.text.toString())
        // The back item must be laid out with a width, not just set visible.
        assertTrue(bar(page).leftView.isShown && bar(page).leftView.width > 0)
        // Two history entries let the web view go back, so the tap goes back one page instead of
        // closing.
        shadowOf(web(page)).pushEntryToHistory("$ownPage/1")
        shadowOf(web(page)).pushEntryToHistory("$ownPage/2")
        bar(page).leftView.performClick()
        assertEquals(1, shadowOf(web(page)).goBackInvocations)
        assertFalse(page.isFinishing)

        // The bridge posts to the main thread, so nothing changes until the idle.
        appBridge(page).setRightBtnAndUrl("规则", "$ownPage/rule")
        appBridge(page).setCloseBtnVisible(true)
        appBridge(page).setBackBtnUrl("$ownPage/back")
        idle()
        assertEquals("规则", bar(page).rightView.text.toString())
        assertEquals("关闭", bar(page).leftView.text.toString())
        assertEquals(ticket, userBridge(page).getTicket())

        // Once a back URL is set, back loads it with the ticket instead of going back in history.
        page.onBackPressed()
        assertEquals("$ownPage/back?ticket=$ticket", shadowOf(web(page)).lastLoadedUrl)
        // With the close button on, the left item finishes the screen.
        bar(page).leftView.performClick()
        assertTrue(page.isFinishing)

        val foreign = open(foreignPage).get()
        appBridge(foreign).setRightBtnAndUrl("规则", "$ownPage/rule")
        idle()
        // Bridge calls from a foreign page are ignored, and it gets an empty ticket.
        assertEquals("", bar(foreign).rightView.text.toString())
        assertEquals("", userBridge(foreign).getTicket())
    }

    @Test
    fun pageValuesRoundTripAndLogoutValuesExpire() {
        val bridge = appBridge(open(ownPage).get())
        // Keys are trimmed, so " city " and "city" are the same key.
        bridge.setKeyValue(" city ", "hz")
        // A value stored with the clean flag is dropped by AppCleaner.cleanup; the others stay.
        bridge.setKeyValueAndClean("order", "42", true)
        idle()
        assertEquals("hz", bridge.getValueByKey("city"))
        assertEquals("42", bridge.getValueByKey("order"))

        AppCleaner.cleanup()
        assertNull(bridge.getValueByKey("order"))
        assertEquals("hz", bridge.getValueByKey("city"))
    }

    @Test
    fun goPageWithParamsOpensTheNextPageAndClosesThisOne() {
        val page = open(ownPage).get()
        // closePage "1" finishes this page after it starts the next one.
        appBridge(page).goPageWithParams("login", "{\"closePage\": \"1\"}")
        idle()
        assertTrue(page.isFinishing)
        assertEquals(LoginActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }

    @Test
    fun pagesLoadNoPlainResourcesAndAUserLinkWithoutItsAppOpensTheWebPage() {
        val page = open(ownPage).get()
        // HTTP resources are never loaded into a page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web(page).settings.mixedContentMode)

        // only a browser takes the link: no app for sinaweibo:// is installed
        val app = RuntimeEnvironment.getApplication()
        val webLink = Intent(Intent.ACTION_VIEW, Uri.parse("http://weibo.cn/qr/userinfo?uid=42")).addCategory(Intent.CATEGORY_BROWSABLE)
        shadowOf(app.packageManager).addResolveInfoForIntent(webLink, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        // With activity checks on, starting an intent that nothing resolves throws. The missing
        // weibo app therefore forces the fallback to the web link.
        shadowOf(app).checkActivities(true)
        assertTrue(web(page).webViewClient.shouldOverrideUrlLoading(web(page), "intent://userinfo?uid=42&from=h5"))
        idle()
        assertEquals(webLink.data, shadowOf(app).nextStartedActivity.data)
    }

    @Test
    fun openWebPageReusesTheFrontPageOnlyWhenAsked() {
        val page = open(ownPage).get()
        // With reuse set, the page in front loads the URL itself and no activity starts.
        PageNavigator.openWebPage(true, "$ownPage/2")
        idle()
        assertTrue(shadowOf(web(page)).lastLoadedUrl.startsWith("$ownPage/2"))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        PageNavigator.openWebPage(false, "$ownPage/3")
        idle()
        assertEquals("$ownPage/3", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun aPostedPaySuccessReachesThePage() {
        val controller = open(ownPage)
        // A result posted while the page is open reaches it as a javascript call on its next
        // resume.
        RouteManager.getInstance().postResult(WebActivity::class.java, "paySuccess")
        controller.pause().resume()
        assertEquals("javascript:paySuccess()", shadowOf(web(controller.get())).lastLoadedUrl)
    }
}
