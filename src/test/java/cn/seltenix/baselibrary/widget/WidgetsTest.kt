package cn.seltenix.baselibrary.widget

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WidgetsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val root = LinearLayout(activity).also { activity.setContentView(it) }

    @Test
    fun countdownDisablesShowsSecondsAndReEnablesAtTheEnd() {
        val view = CountdownView(activity).apply { text = "获取验证码" }
        root.addView(view)
        view.setLaterText("s后重新获取")
        view.start()
        // Right after start the button is off and shows 60 seconds left.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(view.isEnabled)
        assertEquals("60s后重新获取", view.text.toString())
        // 30.5 s later the count has dropped by 30: 60 − 30 = 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30_500))
        assertEquals("30s后重新获取", view.text.toString())
        assertFalse(view.isEnabled)
        // A further 31 s passes the full 60 s; the button turns back on with its own text
        // restored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertTrue(view.isEnabled)
        assertEquals("获取验证码", view.text.toString())
    }

    @Test
    fun separatedEditTextReportsOnlyTheFullCodeAndTheClear() {
        val view = SeparatedEditText(activity)
        root.addView(view)
        val events = mutableListOf<String>()
        view.setTextChangedListener(object : SeparatedEditText.OnTextChangedListener {
            override fun onTextChanged(text: CharSequence?) { events.add("full:$text") }
            override fun onTextCleared(text: CharSequence?) { events.add("cleared") }
        })
        "1234567".forEach { view.append(it.toString()) }
        view.clearText()
        assertEquals(listOf("full:123456", "cleared"), events)
    }
}
