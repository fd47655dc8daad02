package cn.seltenix.nft.activity

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import cn.seltenix.nft.R
import cn.seltenix.nft.service.UpdateService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.StubServerRule

/** The three tabs, back to the first tab, double back exits, the `tab` extra. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val server = StubServerRule()

    @Test
    fun tabsBackAndDoubleBackExit() {
        // A second activity is open to show that exiting finishes it too.
        val other = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        val tabs = main.tabLayout!!
        assertEquals(listOf("首页", "藏品", "我的"),
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.textview).text.toString() })
        // Starting main also starts UpdateService.
        assertEquals(UpdateService::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedService.component?.className)

        tabs.getTabAt(1)!!.select()
        assertEquals(1, main.viewPager!!.currentItem)
        // Back from any tab but the first returns to tab 0 instead of leaving.
        main.onBackPressed()
        assertEquals(0, main.viewPager!!.currentItem)
        assertFalse(main.isFinishing)

        // A new intent with tab = 2 switches to that tab.
        controller.newIntent(Intent(main, MainActivity::class.java).putExtra("tab", 2))
        assertEquals(2, main.viewPager!!.currentItem)
        main.viewPager!!.currentItem = 0

        // On the first tab, one back shows the hint toast; a second back finishes main and the
        // other open activity.
        main.onBackPressed()
        assertEquals("再按一次返回键退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
        assertTrue(other.isFinishing)
    }
}
