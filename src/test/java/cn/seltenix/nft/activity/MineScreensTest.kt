package cn.seltenix.nft.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.cache.PageCacheStore
import app.collection.MineFragment
import app.ext.maskMiddle
import app.lifecycle.UserManager
import app.model.AppVersionInfo
import app.model.UserInfo
import app.pageinfo.UserSession
import app.pay.ApiConfig
import app.storage.MmkvStore
import app.store.AppVersionStore
import app.util2.AppContext
import app.webview.JsBridge
import cn.seltenix.baselibrary.widget.SettingBar
import cn.seltenix.baselibrary.widget.SwitchButton
import cn.seltenix.baselibrary.widget.YXUserEditText
import cn.seltenix.nft.R
import cn.seltenix.nft.webview.IWebView
import com.google.gson.Gson
import com.igexin.sdk.PushManager
import manager.RouteManager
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stack.ActivityTracker
import style.ToastStyle
import testsupport.StubServerRule
import testsupport.awaitUntil
import toast.ToastUtil
import java.time.Duration

/** The mine tab, settings, about and real-name face verification. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MineScreensTest {
    /**
     * Each test gets its own StubServer, so users, SMS codes and verification states never carry
     * over between tests.
     */
    @get:Rule val backend = StubServerRule()
    private val phone = "13900001111"

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // AppContext is set up before the stores and screens that read it.
        AppContext.init(app)
        MmkvStore.logRootDir(app)
        // ActivityTracker must see every activity start, because click() reads the started intent
        // from its current activity.
        ActivityTracker.getInstance().init(app)
        ToastUtil.init(app, ToastStyle())
        // The stored user is static and outlives a test, so it is cleared here to start every test
        // logged out.
        UserManager.setCurrent(null)
    }

    /** Logs in on the stand-in server as the code screen does: the session, then the stored user. */
    private fun login() {
        // The session is stored first; the user-info request is posted after it, as the code
        // screen does.
        backend.login(phone)
        val user = backend.post(ApiConfig.ApiHost.userInfoUrl()).getAsJsonObject("datas")["obj"]
        UserManager.saveUserInfo(Gson().fromJson(user, UserInfo::class.java))
    }

    /**
     * This runs only tasks already due. Delayed tasks need idleFor.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun mineTab(): MineFragment {
        // The mine tab is page 2 of the view pager. The idle lets the pager attach its fragment
        // before it is looked up, and first() throws if it never does.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewPager2>(R.id.viewPager2).currentItem = 2
        idle()
        return main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().first()
    }

    /**
     * Gives the class the current activity started after the tap, or null if it started none.
     * nextStartedActivity takes the intent off the queue, so each call sees only its own start.
     */
    private fun click(root: View, id: Int): String? {
        root.findViewById<View>(id).performClick()
        idle()
        return shadowOf(ActivityTracker.getInstance().currentActivity()).nextStartedActivity?.component?.className
    }

    @Test
    fun mineTabLoggedOutSendsAccountBarsToLogin() {
        val view = mineTab().requireView()
        assertEquals("未登录", view.findViewById<TextView>(R.id.name_view).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.mine_but_login).visibility)
        // While logged out, every one of these bars opens login. Settings and messages open
        // without one.
        for (id in listOf(R.id.mine_but_login, R.id.head_layout, R.id.orderBarView, R.id.inviteBarView,
                R.id.collectionDonationBarView, R.id.faceVerifyBarView)) {
            assertEquals(LoginActivity::class.java.name, click(view, id))
        }
        assertEquals(SettingActivity::class.java.name, click(view, R.id.settingBarView))
        assertEquals(MessageActivity::class.java.name, click(view, R.id.messageBarView))
    }

    @Test
    fun mineTabShowsTheUserAndOpensItsPages() {
        login()
        val view = mineTab().requireView()
        val verifyBar = view.findViewById<SettingBar>(R.id.faceVerifyBarView)
        // The verification text is set only after an HTTP answer, so the wait comes before the
        // other fields are checked.
        awaitUntil { verifyBar.rightText.toString() == "未认证" }
        assertEquals(backend.server.user(phone)["nick"], view.findViewById<TextView>(R.id.name_view).text.toString())
        assertEquals(phone.maskMiddle(), view.findViewById<TextView>(R.id.phone_view).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.mine_but_login).visibility)
        assertEquals(UserInfoActivity::class.java.name, click(view, R.id.head_layout))
        view.findViewById<View>(R.id.orderBarView).performClick()
        idle()
        // The intent is read directly because its url extra is checked as well as its class.
        val web = shadowOf(ActivityTracker.getInstance().currentActivity()).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("url")!!.contains("h5/order"))
    }

    @Test
    fun settingsStoreAndApplyThePushSwitchAndLogOutAfterAConfirm() {
        login()
        // Page 1 gets a cache entry so the test can show that logging out clears it.
        PageCacheStore.saveCacheOfPage(1, "{}")
        // The main screen stays stopped under settings and is restarted after logout, to show that
        // it notices the change.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop()
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val push = settings.findViewById<SwitchButton>(R.id.btn_switch_push)
        assertEquals(PushManager.getInstance().isPushTurnedOn(settings), push.isChecked())
        // The switch stores 1 for on and 2 for off, and it turns push on or off at once.
        push.setChecked(true)
        assertEquals(1, app.storage.AppStorage.getInt("app_push_notification_key"))
        assertTrue(PushManager.getInstance().isPushTurnedOn(settings))
        push.setChecked(false)
        assertEquals(2, app.storage.AppStorage.getInt("app_push_notification_key"))
        assertFalse(PushManager.getInstance().isPushTurnedOn(settings))

        // The decor view is the root here because settings is an activity, not a fragment view.
        assertEquals(AboutActivity::class.java.name, click(settings.window.decorView, R.id.set_bar_about))
        assertEquals(ContactUsActivity::class.java.name, click(settings.window.decorView, R.id.set_bar_contact_us))
        assertEquals(SafetyActivity::class.java.name, click(settings.window.decorView, R.id.set_bar_safety))

        // Logout happens only after the confirm dialog's positive button is tapped.
        settings.findViewById<View>(R.id.set_btn_login).performClick()
        idle()
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        // Back on the main screen, the home tab asks to log in.
        main.restart().start().resume()
        assertEquals(main.get().getString(R.string.home_not_login_hint),
            main.get().findViewById<TextView>(R.id.bottom_tv_hint).text.toString())
        assertFalse(UserSession.getInstance().isLogin)
        assertNull(UserManager.getCurrent())
        assertNull(PageCacheStore.getCache(1))
        assertTrue(settings.isFinishing)
    }

    @Test
    fun aboutShowsTheVersionAndPromptsForANewerOne() {
        // The stored version is far above the installed one, so About offers its update content in
        // a dialog.
        AppVersionStore.getInstance().save(AppVersionInfo(version = 9999, businessVersion = null, forceUpgrade = 0, updateContent = "修复问题"))
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("1.0.20", about.findViewById<TextView>(R.id.about_tv_version).text.toString())
        val bar = about.findViewById<SettingBar>(R.id.unsubscribeBarView)
        assertEquals("发现新版本", bar.rightText.toString())
        bar.performClick()
        idle()
        assertEquals("修复问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }

    @Test
    fun faceVerifyChecksTheInputThenVerifiesAndCloses() {
        login()
        // The permissions are granted beforehand so no permission prompt stops the verification
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        // a web page of the app asks the bridge for the verification screen
        val page = Robolectric.buildActivity(WebActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java).putExtra("url", ApiConfig.AgreementUrls.noticeUrl())).setup().get()
        (shadowOf(page.findViewById<IWebView>(R.id.web_view)).getJavascriptInterface("yksapp") as JsBridge).goPageWithParams("faceVerify", "")
        idle()
        // The bridge's start is read from the application, not from the web page.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(FaceVerifyActivity::class.java.name, opened.component?.className)
        val screen = Robolectric.buildActivity(FaceVerifyActivity::class.java, opened).setup().get()
        val name = screen.findViewById<YXUserEditText>(R.id.et_name).getEditText()
        val id = screen.findViewById<YXUserEditText>(R.id.et_identity).getEditText()
        // Each send first moves the clock a second past the click throttle, then returns the
        // latest toast, which may be from an earlier send.
        fun send(): String? {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            screen.findViewById<View>(R.id.btn_send).performClick()
            idle()
            return ShadowToast.getTextOfLatestToast()
        }
        // The checks run in this order: name, then an empty ID number, then its format. The third
        // input fails the format check and the fourth passes it.
        assertEquals("请输入真实姓名", send())
        name.setText("张三")
        assertEquals("请输入身份证号", send())
        id.setText("110105194912310021")
        assertEquals("身份证号格式不正确", send())
        id.setText("11010519491231002X")
        send()
        // Whichever comes first, the close or the success toast, shows the answer has arrived.
        awaitUntil { screen.isFinishing || ShadowToast.getTextOfLatestToast() == "实名认证成功" }
        // The server records the verification only once the request has gone through.
        awaitUntil { backend.server.user(phone)["ocrRecordStatus"] == 1 }
        // An extra second lets delayed steps such as the close and the route flag run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A successful verification flags the mine tab for a refresh. consume is true only once
        // per flag.
        assertTrue(RouteManager.getInstance().consume(MineFragment::class.java))
        assertTrue(screen.isFinishing)
    }
}
