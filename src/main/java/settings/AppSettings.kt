package settings

import app.storage.AppStorage
import app.storage.StorageKeys
import app.util2.AppContext
import com.igexin.sdk.PushManager

/**
 * The push setting: the push SDK starts once the privacy policy is accepted, and the user's switch
 * (stored as 1 on, 2 off) turns it on or off.
 */
object AppSettings {

    /** Push may start (privacy accepted) or must wait. */
    fun setEnabled(enabled: Boolean) {
        // Stored even when false, so the refusal is recorded too.
        AppContext.setFlag(enabled)
        if (!enabled) return
        // Push starts only after privacy is accepted; its SDK must be initialized before
        // turnOnPush or turnOffPush.
        PushManager.getInstance().initialize(AppContext.getContext())
        applyPushSetting()
    }

    /** Off only when the user switched it off; unset counts as on. */
    fun isPushAllowed(): Boolean =
        AppStorage.getInt(StorageKeys.AppKeys.PUSH_NOTIFICATION_KEY, 1) != 2

    /**
     * Call again whenever the stored switch changes.
     */
    fun applyPushSetting() {
        val context = AppContext.getContext()
        if (isPushAllowed()) {
            PushManager.getInstance().turnOnPush(context)
        } else {
            PushManager.getInstance().turnOffPush(context)
        }
    }
}
