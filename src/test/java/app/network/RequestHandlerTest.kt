package app.network

import android.os.Looper
import android.os.Message
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RequestHandlerTest {

    @Test
    fun queuedMessagesAreDroppedOnceTheListenerIsCleared() {
        val requests = RequestHandler()
        // Three message kinds are queued, and none runs until the looper is idled after the
        // listener is cleared.
        listOf(RequestHandler.MSG_RETRY, RequestHandler.MSG_CHECK, RequestHandler.MSG_NO_DATA).forEach {
            requests.ensureHandler().sendMessage(Message.obtain().apply { what = it })
        }
        requests.setListener(null)
        shadowOf(Looper.getMainLooper()).idle()
        // No dialog shows, so every queued message was ignored once the listener was null.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
