package stack

import android.app.Activity
import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActivityTrackerTest {
    class HomeScreen : Activity()
    class OtherScreen : Activity()

    @Test
    fun finishAllExceptKeepsOnlyThatClass() {
        val tracker = ActivityTracker.getInstance()
        tracker.init(RuntimeEnvironment.getApplication())
        val home = Robolectric.buildActivity(HomeScreen::class.java).setup().get()
        val other = Robolectric.buildActivity(OtherScreen::class.java).setup().get()
        /**
         * The latest activity created is the current one.
         */
        assertSame(other, tracker.currentActivity())

        /**
         * Only activities of exactly this class stay; everything else is finished.
         */
        tracker.finishAllExcept(HomeScreen::class.java)

        assertTrue(other.isFinishing)
        assertFalse(home.isFinishing)
    }
}
