/*
 * Reads and writes values in the MMKV store named by APP_STORE through MmkvStore, adding defaults
 * to the getters. Keys written with the logout flag are collected in one comma-separated entry,
 * which clearLogoutCleanKeys reads to delete each listed key and then the entry itself.
 */
package app.storage

object AppStorage {

    const val STORE_NAME: String = StorageKeys.AppKeys.APP_STORE

    fun getBoolean(key: String): Boolean {
        return MmkvStore.getBoolean(STORE_NAME, key, false)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return MmkvStore.getBoolean(STORE_NAME, key, defaultValue)
    }

    /**
     * A stored zero or negative value also reads as 0, since MmkvStore.getInt falls back to the
     * default for them.
     */
    fun getInt(key: String): Int {
        return MmkvStore.getInt(STORE_NAME, key, 0)
    }

    fun getInt(key: String, defaultValue: Int): Int {
        return MmkvStore.getInt(STORE_NAME, key, defaultValue)
    }

    fun getLong(key: String): Long {
        return MmkvStore.getLong(STORE_NAME, key, 0)
    }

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
        // With no list yet the key becomes the list; a null key then writes nothing, as
        // MmkvStore.put skips null values.
        val newValue: String? = if (existing.isNullOrEmpty()) key
        else {
            val keys = existing.split(",")
            // Example: with "a,b" stored, adding "b" returns here without a write, while adding
            // "c" stores "a,b,c".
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
        if (keysStr.isNullOrEmpty()) return

        val keys = keysStr.split(",")
        for (key in keys) {
            MmkvStore.remove(STORE_NAME, key)
        }
        MmkvStore.remove(STORE_NAME, StorageKeys.AppKeys.LOGOUT_CLEAN_KEYS)
    }

}
