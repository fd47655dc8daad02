package cn.seltenix.nft.activity

import android.content.ClipboardManager
import android.content.Context
import app.util2.AppContext
import cn.seltenix.baselibrary.widget.SettingBar
import cn.seltenix.nft.R
import android.os.Looper
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import style.ToastStyle
import toast.ToastUtil
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testsupport.StubServerRule
import testsupport.awaitUntil

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContactUsActivityTest {
    @get:Rule
    val backend = StubServerRule()

    @Test
    fun contactInfoShowsAndATapCopiesIt() {
        // App context, toasts and the activity tracker must be set up before the screen is built.
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        ToastUtil.init(app, ToastStyle())
        stack.ActivityTracker.getInstance().init(app)
        val activity = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        val wx = activity.findViewById<SettingBar>(R.id.set_bar_contact_wx)
        // The contact info comes from the stub server, so wait for it before reading the other
        // bars.
        awaitUntil { wx.rightText.toString() == "cangpin_kefu" }
        assertEquals("kefu@localhost", activity.findViewById<SettingBar>(R.id.set_bar_contact_mailbox).rightText.toString())
        assertEquals("800100200", activity.findViewById<SettingBar>(R.id.set_bar_contact_qq).rightText.toString())

        // A tap copies the value to the clipboard and shows the copy toast.
        wx.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("cangpin_kefu", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.mine_clip), ShadowToast.getTextOfLatestToast())
    }
}
