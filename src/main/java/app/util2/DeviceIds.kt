package app.util2

import android.content.Context
import android.provider.Settings
import app.config.AppConfig
import app.storage.AppStorage
import app.storage.StorageKeys
import java.util.UUID

/**
 * Ids sent with requests: the device udid, the install udid, the push client id, and the user agent.
 */
object DeviceIds {
    private const val CLIENT_ID_KEY = "app_push_client_id"

    /**
     * Volatile, so an id set or cleared on one thread is seen by getUdid on others.
     */
    @Volatile
    private var id: String? = null

    /** Sets the cached device id; null clears it, so the next [getUdid] reads it afresh. */
    @JvmStatic
    fun setId(value: String?) {
        id = value
    }

    /** The device's ANDROID_ID, or the install udid where the device gives none. */
    @JvmStatic
    fun getUdid(ctx: Context): String {
        // Not synchronized: two threads may both compute the value, but both get the same
        // ANDROID_ID or the same stored install udid.
        id?.let { return it }
        val androidId = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        // An absent or empty ANDROID_ID falls back to the install udid, which is then cached as
        // the device id.
        val value = if (androidId.isNullOrEmpty()) getInstallUdid(ctx) else androidId
        id = value
        return value
    }

    /** A random id made on first use and kept for the life of the install. */
    @JvmStatic
    @Synchronized
    fun getInstallUdid(ctx: Context): String {
        val key = StorageKeys.AppKeys.FIRST_OPEN_TIME_UDID_KEY
        AppStorage.getString(key)?.takeIf { it.isNotEmpty() }?.let { return it }
        // Shape: current millis, '_', then the UUID's 32 hex digits without dashes.
        val value = System.currentTimeMillis().toString() + "_" + UUID.randomUUID().toString().replace("-", "")
        AppStorage.put(key, value)
        return value
    }

    @JvmStatic
    fun saveClientId(cid: String?) {
        AppStorage.put(CLIENT_ID_KEY, cid)
    }

    /** The given (or system) user agent with the app's name and version appended. */
    @JvmStatic
    fun getUserAgent(base: String?): String {
        // A null base falls back to http.agent, then to ""; trim removes the leading space in that
        // last case.
        val system = base ?: System.getProperty("http.agent") ?: ""
        return "$system SWApp/${AppConfig.VERSION_NAME}".trim()
    }
}
