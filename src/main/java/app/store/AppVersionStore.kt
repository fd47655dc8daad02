package app.store

import app.model.AppVersionInfo
import app.storage.AppStorage
import com.google.gson.Gson

/**
 * The last version info the update check received, kept in the app store.
 */
class AppVersionStore private constructor() {
    private val gson = Gson()

    fun save(info: AppVersionInfo?) {
        // Null removes the entry rather than storing "null", so get returns null afterwards.
        if (info == null) AppStorage.remove(KEY) else AppStorage.put(KEY, gson.toJson(info))
    }

    fun get(): AppVersionInfo? {
        val json = AppStorage.getString(KEY)
        // A missing or empty entry reads as null; malformed JSON makes Gson throw.
        return if (json.isNullOrEmpty()) null else gson.fromJson(json, AppVersionInfo::class.java)
    }

    companion object {
        private const val KEY = "app_version_info"
        private val store = AppVersionStore()

        @JvmStatic
        fun getInstance(): AppVersionStore = store
    }
}
