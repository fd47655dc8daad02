package app.messages

import android.os.Handler
import android.os.Message
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessageHookTest {

    @Test
    fun listenersMayRemoveThemselvesWhileAMessageIsDispatched() {
        val heard = ArrayList<String>()
        // Each listener removes itself inside its own callback, so dispatch must not fail while
        // the listener list changes under it.
        class Once(val name: String) : MessageHook.MessageListener() {
            override fun onMessage155(activityThread: Any?, msg: Message?) {
                heard.add(name)
                MessageHook.removeListener(this)
            }
        }
        MessageHook.addListener(Once("a"))
        MessageHook.addListener(Once("b"))
        // The main handler's mCallback is called directly with what = 155, the code onMessage155
        // listens for.
        val mainHandler = Reflect.getField(ActivityThreads.currentActivityThread(), "mH")
        (Reflect.getField(mainHandler, "mCallback") as Handler.Callback).handleMessage(Message.obtain().apply { what = 155 })
        // Sorted, because the order listeners are called in is not what this checks.
        assertEquals(listOf("a", "b"), heard.sorted())
        assertTrue(MessageHook.getListeners().isEmpty())
    }
}
