package logging

import android.util.Log

/**
 * The app's logger. Messages reach the callback set by [setCallback] (set in SWApp when logging is
 * enabled); without one they are dropped.
 */
object LogManager {
    /**
     * Used by every call that takes no tag of its own.
     */
    private const val DEFAULT_TAG = "SWApp"

    /**
     * Volatile, so a callback set on one thread is seen by writers on others.
     */
    @Volatile
    private var callback: Callback? = null

    /** Receives every message; the default writes it to logcat. */
    open class Callback {
        open fun onLog(priority: Int, tag: String, msg: String) {
            Log.println(priority, tag, msg)
        }
    }

    /**
     * Writes at DEBUG under its own tag.
     */
    class Logger(private val tag: String) {
        fun log(msg: String?) = write(Log.DEBUG, tag, msg)
    }

    @JvmStatic
    fun setCallback(cb: Callback?) {
        callback = cb
    }

    @JvmStatic
    fun tag(tag: String): Logger = Logger(tag)

    /**
     * Same as debug: DEBUG under the default tag.
     */
    @JvmStatic
    fun log(msg: String?) = write(Log.DEBUG, DEFAULT_TAG, msg)

    @JvmStatic
    fun debug(msg: String?) = write(Log.DEBUG, DEFAULT_TAG, msg)

    @JvmStatic
    fun info(msg: String?) = write(Log.INFO, DEFAULT_TAG, msg)

    /** Reports a caught failure instead of throwing it. */
    @JvmStatic
    fun report(e: Throwable) = write(Log.ERROR, DEFAULT_TAG, Log.getStackTraceString(e))

    private fun write(priority: Int, tag: String, msg: String?) {
        // A null message is written as "null"; with no callback nothing is written.
        callback?.onLog(priority, tag, msg ?: "null")
    }
}
