package app.lifecycle

import app.model.UserInfo
import app.pageinfo.UserSession
import app.storage.AppStorage
import app.storage.StorageKeys
import com.google.gson.Gson

/**
 * The logged-in user's profile, kept under StorageKeys.UserKeys.USER_DATA (cleared on logout with
 * the other logout keys) and cached in memory while the stored copy is unchanged, so edits to the
 * returned user stay local.
 */
object UserManager {
    private val gson = Gson()
    private var cached: UserInfo? = null
    private var cachedJson: String? = null

    @JvmStatic
    fun getCurrent(): UserInfo? {
        val json = AppStorage.getString(StorageKeys.UserKeys.USER_DATA)
        if (json.isNullOrEmpty()) {
            cached = null
        } else if (json != cachedJson || cached == null) {
            cached = gson.fromJson(json, UserInfo::class.java)
        }
        cachedJson = json
        return cached
    }

    /** Stores the user; null removes the stored one. */
    @JvmStatic
    fun saveUserInfo(info: UserInfo?) {
        if (info == null) {
            AppStorage.remove(StorageKeys.UserKeys.USER_DATA)
        } else {
            // The third argument, true, marks the entry to be cleared on logout.
            AppStorage.put(StorageKeys.UserKeys.USER_DATA, gson.toJson(info), true)
        }
    }

    /** Sets the current user; null logs out: the user and the login session are cleared. */
    @JvmStatic
    fun setCurrent(user: UserInfo?) {
        saveUserInfo(user)
        // Only null ends the session; saving a user keeps the session open.
        if (user == null) UserSession.destory()
    }

    @JvmStatic
    fun isLoggedIn(): Boolean = UserSession.getInstance().isLogin

    /** Drops the in-memory copy; the next read loads the stored user. */
    internal fun clearCache() {
        cached = null
        cachedJson = null
    }
}
