package app.router

import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import app.util2.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RouterHelpersTest {

    @Test
    fun theAppGoingToForegroundAndBackgroundIsReported() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.init(app)
        val processes = shadowOf(app.getSystemService(ActivityManager::class.java))
        // Sets the importance this process reports, before each lifecycle change, for the monitor
        // to go by.
        fun importance(value: Int) =
            processes.setProcesses(listOf(RunningAppProcessInfo().apply { pid = Process.myPid(); importance = value }))
        // Drops the singleton so no earlier listener or state carries over.
        ForegroundMonitor.instance = null
        val states = ArrayList<Boolean>()
        ForegroundMonitor.getInstance().setListener(object : ForegroundMonitor.ForegroundListener() {
            override fun onStateChanged(foreground: Boolean) {
                states.add(foreground)
            }

            override fun onCreated(activity: Activity, savedInstanceState: Bundle?) {}
        })

        // Start at foreground importance reports true; stop at cached importance reports false,
        // exactly one change each.
        importance(RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        importance(RunningAppProcessInfo.IMPORTANCE_CACHED)
        screen.pause().stop()
        assertEquals(listOf(true, false), states)
    }

    @Test
    fun onlyHttpAndRouteLinksCount() {
        // A custom-scheme route counts as a link, as http does; mailto and tel do not.
        assertTrue(UriUtils.isHttpOrDeepLink("xcapp://web?params=1"))
        assertFalse(UriUtils.hasLink(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:kefu@example.com"))))
        assertFalse(UriUtils.isHttpOrDeepLink("tel:10086"))
    }
}
