package settings

import app.storage.AppStorage
import app.storage.StorageKeys
import app.util2.AppContext
import com.igexin.sdk.PushManager

/**
 * The push preference: stored under app_push_notification_key as 1 (on) or 2 (off); unset counts as on.
 */
object AppSettings {

    @JvmStatic
    fun isPushAllowed(): Boolean {
        return AppStorage.getInt(StorageKeys.AppKeys.PUSH_NOTIFICATION_KEY) != 2
    }

    /** Turns the push service on or off to match the stored preference. */
    @JvmStatic
    fun applyPushSetting() {
        val context = AppContext.getContext()
        if (isPushAllowed()) {
            PushManager.getInstance().turnOnPush(context)
        } else {
            PushManager.getInstance().turnOffPush(context)
        }
    }
}
