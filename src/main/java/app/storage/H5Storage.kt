/*
 * Mirrors AppStorage method for method but keeps everything in the separate MMKV store named by
 * H5_STORE, so its values and its logout list stay apart from the app store's. Its
 * clearLogoutCleanKeys only clears keys registered in this store, so clearing one store's list
 * leaves the other's in place.
 */
package app.storage

object H5Storage {

    const val STORE_NAME: String = StorageKeys.AppKeys.H5_STORE

    fun getBoolean(key: String): Boolean {
        return MmkvStore.getBoolean(STORE_NAME, key, false)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return MmkvStore.getBoolean(STORE_NAME, key, defaultValue)
    }

    fun getInt(key: String): Int {
        return MmkvStore.getInt(STORE_NAME, key, 0)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return MmkvStore.getInt(STORE_NAME, key, defaultValue)
    }

    fun getLong(key: String): Long {
        return MmkvStore.getLong(STORE_NAME, key, 0)
    }

    /**
     * Long reads share the positive-only rule: a stored 0 or -1 returns defaultValue.
     */
    fun getLong(key: String, defaultValue: Long): Long {
        return MmkvStore.getLong(STORE_NAME, key, defaultValue)
    }

    fun getString(key: String): String? {
        return MmkvStore.getString(STORE_NAME, key)
    }

    // Appends the key to the comma-separated list that clearLogoutCleanKeys removes.
    fun addLogoutCleanKey(key: String?) {
        val existing = MmkvStore.getString(
            STORE_NAME,
            StorageKeys.AppKeys.LOGOUT_CLEAN_KEYS
        )
        val newValue: String? = if (existing.isNullOrEmpty()) key
        else {
            val keys = existing.split(",")
            if (keys.any { it == key }) return
            "$existing,$key"
        }
        MmkvStore.put(
            STORE_NAME,
            StorageKeys.AppKeys.LOGOUT_CLEAN_KEYS,
            newValue
        )
    }

    fun put(key: String, o: Any?) {
        MmkvStore.put(STORE_NAME, key, o)
    }

    fun put(key: String, o: Any?, cleanOnLogout: Boolean) {
        // The value is written before the key is registered, and the key is registered even if o
        // was null and nothing was stored.
        MmkvStore.put(STORE_NAME, key, o)
        if (cleanOnLogout) {
            addLogoutCleanKey(key)
        }
    }

    fun remove(key: String) {
        MmkvStore.remove(STORE_NAME, key)
    }

    fun clearLogoutCleanKeys() {
        val keysStr = MmkvStore.getString(
            STORE_NAME,
            StorageKeys.AppKeys.LOGOUT_CLEAN_KEYS
        )
        // An absent or empty list returns early; otherwise each comma-separated entry is removed,
        // so "x,y" deletes x and then y.
        if (keysStr.isNullOrEmpty()) return

        val keys = keysStr.split(",")
        for (key in keys) {
            MmkvStore.remove(STORE_NAME, key)
        }
        MmkvStore.remove(STORE_NAME, StorageKeys.AppKeys.LOGOUT_CLEAN_KEYS)
    }

}
