package toast

import android.app.Application
import android.widget.Toast
import app.util2.AppContext
import logging.LogManager
import style.ToastStyle

/**
 * Shows short toasts from any thread, once initialised with the application and a style.
 */
object ToastUtil {
    /**
     * Until init runs, show drops every text without error.
     */
    private var app: Application? = null
    private var style: ToastStyle? = null
    private var debug = false

    @JvmStatic
    fun init(app: Application, style: ToastStyle) {
        this.app = app
        this.style = style
    }

    /** In debug builds each toast text is also logged. */
    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun show(text: CharSequence?) {
        // Calls made before init return here quietly.
        val context = app ?: return
        // A blank text such as " " still shows; only null and empty are dropped.
        if (text.isNullOrEmpty()) return
        // Logged on the caller's thread, before the toast is posted.
        if (debug) LogManager.debug(text.toString())
        AppContext.runOnUiThread {
            val toast = Toast.makeText(context, text, Toast.LENGTH_SHORT)
            // Without a style the platform's default toast position is kept.
            style?.let { toast.setGravity(it.gravity, 0, 0) }
            toast.show()
        }
    }
}
