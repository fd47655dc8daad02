package cn.seltenix.nft.activity

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import app.account.AccountManager
import app.lifecycle.UserManager
import app.pageinfo.UserSession
import app.storage.MmkvStore
import app.util2.AppContext
import cn.seltenix.baselibrary.widget.CountdownView
import cn.seltenix.baselibrary.widget.RegexEditText
import cn.seltenix.baselibrary.widget.SeparatedEditText
import cn.seltenix.baselibrary.widget.SettingBar
import cn.seltenix.baselibrary.widget.YXUserEditText
import cn.seltenix.nft.R
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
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
import java.io.File

/** Login by SMS code, profile, nickname and account deletion. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountFlowTest {
    @get:Rule val server = StubServerRule()
    /**
     * Shown masked as 138****5678: the first three and last four digits are kept.
     */
    private val phone = "13812345678"
    private lateinit var loginScreen: LoginActivity

    @Before
    fun setUp() {
        // The app context, store, activity tracker and toasts are set up before any screen opens,
        // and each test starts with no session.
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        MmkvStore.logRootDir(app)
        ActivityTracker.getInstance().init(app)
        ToastUtil.init(app, ToastStyle())
        UserSession.destory()
    }

    /**
     * Builds, creates and resumes the activity; with no intent given, an explicit one for that
     * class is used.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent ?: Intent(RuntimeEnvironment.getApplication(), cls)).setup().get()

    private fun dialogMessage(): String =
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()

    /** Login screen up to the code screen's start intent. */
    private fun requestCode(): Intent? {
        val login = open(LoginActivity::class.java).also { loginScreen = it }
        login.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = true
        login.findViewById<YXUserEditText>(R.id.login_et_phone).getEditText().setText(phone)
        login.findViewById<Button>(R.id.btn_sendNote).performClick()
        awaitUntil { server.server.smsInbox(phone) != null }
        return shadowOf(login).nextStartedActivity
    }

    /**
     * Types the code the server sent and waits until a current user exists.
     */
    private fun login(): VerificationActivity {
        val screen = open(VerificationActivity::class.java, requestCode())
        screen.findViewById<SeparatedEditText>(R.id.et_verification).setText(server.server.smsInbox(phone))
        awaitUntil { UserManager.getCurrent() != null }
        return screen
    }

    @Test
    fun loginNeedsAgreementAndPhone_thenOpensCodeScreen() {
        val login = open(LoginActivity::class.java)
        val input = login.findViewById<YXUserEditText>(R.id.login_et_phone).getEditText()
        val send = login.findViewById<Button>(R.id.btn_sendNote)

        // Without the agreement ticked, the hint shows and nothing starts.
        input.setText(phone)
        send.performClick()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.protocol_hint).visibility)
        assertNull(shadowOf(login).nextStartedActivity)

        login.findViewById<AppCompatCheckBox>(R.id.checkbox).isChecked = true
        // This number is refused: a toast, no screen, and no code sent to the server.
        input.setText("23812345678")
        send.performClick()
        assertEquals(login.getString(R.string.login_input_hint), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
        assertNull(server.server.smsInbox(phone))

        val code = open(VerificationActivity::class.java, requestCode())
        assertTrue(code.findViewById<TextView>(R.id.verification_sent_hint).text.contains("138****5678"))
        // the resend countdown runs from entry
        assertFalse(code.findViewById<CountdownView>(R.id.verification_again).isEnabled)
    }

    @Test
    fun codeScreen_wrongCodeThenRightCodeLogsIn() {
        val screen = open(VerificationActivity::class.java, requestCode())
        val codeInput = screen.findViewById<SeparatedEditText>(R.id.et_verification)
        // A code certain to differ from the one the server sent.
        val wrong = if (server.server.smsInbox(phone) == "000000") "111111" else "000000"

        // SMS_004 (wrong code): the message in a dialog and on the resend button
        codeInput.setText(wrong)
        awaitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals("验证码错误", dialogMessage())
        assertEquals("验证码错误", screen.findViewById<CountdownView>(R.id.verification_again).text.toString())

        codeInput.setText(server.server.smsInbox(phone))
        awaitUntil { UserManager.getCurrent() != null }
        assertTrue(UserSession.getInstance().isLogin)
        assertTrue(AccountManager.getInstance().isLoggedIn)
        assertEquals(phone, UserManager.getCurrent()?.phone)
        assertEquals(UserSession.getInstance().token, UserManager.getCurrent()?.token)
        // back to the screen that opened login
        assertTrue(screen.isFinishing)
        assertTrue(loginScreen.isFinishing)

        // other SMS errors (no code requested for this phone) clear the input
        val other = Intent(screen, VerificationActivity::class.java).putExtra("phone", "13900000000")
        val second = open(VerificationActivity::class.java, other)
        second.findViewById<SeparatedEditText>(R.id.et_verification).setText("123456")
        awaitUntil { second.findViewById<SeparatedEditText>(R.id.et_verification).text.isNullOrEmpty() }
        assertEquals("请先获取验证码", dialogMessage())
    }

    @Test
    fun pickedAvatarIsUploaded_emptyPathShowsRetry() {
        login()
        val screen = open(UserInfoActivity::class.java)
        assertEquals("138****5678", screen.findViewById<SettingBar>(R.id.phoneBarView).rightText.toString())
        assertEquals(UserManager.getCurrent()?.userBlock, screen.findViewById<TextView>(R.id.blockchain_name).text.toString())

        // Taps the avatar bar and feeds one picked image back as the picker's result.
        fun pick(path: String, asksFirst: Boolean) {
            // The picker takes taps closer than 600 ms on the boot clock as one double tap.
            SystemClock.sleep(1_000)
            screen.findViewById<SettingBar>(R.id.headerBarView).performClick()
            // Only the first pick asks: confirm the dialog, grant what was requested and report it
            // granted, since all zeros are PERMISSION_GRANTED.
            if (asksFirst) {
                ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                val asked = shadowOf(screen).lastRequestedPermission
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
            }
            val picker = shadowOf(screen).nextStartedActivityForResult
            val media = LocalMedia().apply { this.path = path; mimeType = "image/png"; width = 1; height = 1 }
            val result = Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, arrayListOf(media))
            shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, result)
        }
        // An empty path gets a retry toast and no upload.
        pick("", asksFirst = true)
        assertEquals("图片地址异常，请重试", ShadowToast.getTextOfLatestToast())

        // A real image file, so the upload sends actual bytes.
        val image = File.createTempFile("avatar", ".png").apply { writeBytes(PNG) }
        pick(image.absolutePath, asksFirst = false)
        // The server records a photo address under /files/ once the upload lands.
        awaitUntil { server.server.user(phone)["userPhoto"] != null }
        assertTrue((server.server.user(phone)["userPhoto"] as String).contains("/files/"))
    }

    @Test
    fun nickname_blankSendsNothing_newOneStoredAndSent() {
        login()
        val screen = open(ModifyNickActivity::class.java)
        // The nick before the change, to wait for the server's copy to differ.
        val before = server.server.user(phone)["nick"]
        // A blank confirm shows a toast, keeps the screen open and sends nothing.
        screen.findViewById<View>(R.id.set_btn_confirm).performClick()
        assertFalse(screen.isFinishing)
        assertEquals("请输入新昵称", ShadowToast.getTextOfLatestToast())

        screen.findViewById<RegexEditText>(R.id.tv_input_message).setText("新昵称")
        screen.findViewById<View>(R.id.set_btn_confirm).performClick()
        // Stored locally at once; the server update is waited for separately.
        assertTrue(screen.isFinishing)
        assertEquals("新昵称", UserManager.getCurrent()?.nickname)
        awaitUntil { server.server.user(phone)["nick"] != before }
        assertEquals("新昵称", server.server.user(phone)["nick"])
    }

    @Test
    fun logoffAfterConfirmClearsSessionAndServerForgetsToken() {
        login()
        val screen = open(UnsubscribeActivity::class.java)
        assertEquals("138****5678", screen.findViewById<TextView>(R.id.phone_view).text.toString())

        // Deletion asks first; confirming removes the user on the server, clears session and
        // current user, and closes the screen.
        screen.findViewById<View>(R.id.btn_unsubscribe).performClick()
        awaitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        awaitUntil { server.server.user(phone) == null }
        assertFalse(UserSession.getInstance().isLogin)
        assertNull(UserManager.getCurrent())
        assertTrue(screen.isFinishing)
    }

    private companion object {
        val PNG: ByteArray = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==")
    }
}
