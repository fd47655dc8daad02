package base

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseActivityTest {

    open class HookActivity : BaseActivity() {
        val calls = ArrayList<String>()
        open val layout = android.R.layout.simple_list_item_1

        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate so the theme is in place when the base class builds the
            // screen.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat)
            super.onCreate(savedInstanceState)
        }

        /**
         * Records each time the base class asks for the layout id.
         */
        override fun getLayoutId(): Int = layout.also { calls.add("layout") }

        override fun initViews() {
            // the layout is in place when views are looked up
            calls.add(if (findViewById<android.view.View>(android.R.id.text1) != null) "views" else "no views")
        }

        override fun initData() {
            calls.add("data")
        }
    }

    /**
     * A layout id of -1 means no content view: the base class asks for it, then runs neither
     * initViews nor initData.
     */
    class NoLayoutActivity : HookActivity() {
        override val layout = -1
    }

    @Test
    fun hooksRunInOrderAfterTheLayout() {
        val activity = Robolectric.buildActivity(HookActivity::class.java).setup().get()
        assertEquals(listOf("layout", "views", "data"), activity.calls)
    }

    @Test
    fun layoutMinusOneRunsNoHooks() {
        val activity = Robolectric.buildActivity(NoLayoutActivity::class.java).setup().get()
        assertEquals(listOf("layout"), activity.calls)
    }
}
