package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until [done] holds (HTTP answers arrive on worker threads and are posted back),
 * failing after [timeoutMs].
 */
fun awaitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "condition not met in ${timeoutMs}ms" }
        shadowOf(Looper.getMainLooper()).idle()
        // The sleep gives worker threads time to post their answers.
        Thread.sleep(20)
    }
    // A final idle runs the tasks posted along with the answer that met the condition.
    shadowOf(Looper.getMainLooper()).idle()
}
