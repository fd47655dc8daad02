package handler

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.common.PushMessageHandler

/**
 * The app's main-thread handler: what 0 carries a push pass-through payload from
 * GetuiIntentService, handed to PushMessageHandler.
 */
class MainHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        // Other what values are ignored; for what 0, obj must be a String or the cast throws.
        if (msg.what == 0) {
            PushMessageHandler.handleMessage(msg.obj as String)
        }
    }
}
