/*
 * Turns each call into an operation on the MMKV instance opened by its mmapID, returning the
 * caller's default, null or false, or doing nothing, when that instance cannot be obtained. put
 * picks the MMKV encoder from the runtime type of the value, and the numeric getters return a
 * stored value only when it is greater than zero. logRootDir initializes MMKV, which the library
 * needs before any instance is opened.
 */
package app.storage

import android.content.Context

import util.StringUtils

import com.tencent.mmkv.MMKV

import logging.LogManager

object MmkvStore {
    fun getString(mmapID: String, key: String): String? {
        val mmkv = MMKV.mmkvWithID(mmapID) ?: return null
        return mmkv.decodeString(key)
    }

    fun put(mmapID: String, key: String?, obj: Any?) {
        val mmkv = MMKV.mmkvWithID(mmapID) ?: return
        // An empty key or a null value writes nothing and leaves any earlier value in place.
        if (StringUtils.isEmpty(key) || obj == null) {
            return
        }
        if (obj is String) {
            mmkv.putString(key, obj)
        } else if (obj is Int) {
            mmkv.putInt(key, obj)

        } else if (obj is Long) {
            mmkv.putLong(key, obj)

        } else if (obj is Double) {
            // Doubles are encoded as doubles, as getDouble decodes them.
            mmkv.encode(key, obj)

        } else if (obj is Boolean) {
            mmkv.putBoolean(key, obj)
        } else {
            // Any other type is saved as its toString text; when that text is empty the key is
            // removed instead.
            val value = obj.toString()
            if (StringUtils.isEmpty(value)) {
                mmkv.removeValueForKey(key)
            } else {
                mmkv.putString(key, value)
            }
        }
    }

    fun getBoolean(mmapID: String, key: String, defaultValue: Boolean): Boolean {
        // Booleans have no positive-only rule; MMKV returns defaultValue only when the key is
        // missing.
        val mmkv = MMKV.mmkvWithID(mmapID) ?: return defaultValue
        return mmkv.decodeBool(key, defaultValue)
    }

    // Values that are not positive are treated as missing.
    fun getInt(mmapID: String, key: String, defaultValue: Int): Int {
        val mmkv = MMKV.mmkvWithID(mmapID) ?: return defaultValue
        val value = mmkv.decodeInt(key)
        return if (value > 0) value else defaultValue
    }


    fun getDouble(mmapID: String, key: String, defaultValue: Double): Double {
        val mmkv = MMKV.mmkvWithID(mmapID) ?: return defaultValue
        val value = mmkv.decodeDouble(key)
        // Example: a stored 2.5 returns 2.5, while a stored 0.0 or a missing key returns
        // defaultValue.
        return if (value > 0) value else defaultValue
    }

    fun getLong(mmapID: String, key: String, defaultValue: Long): Long {
        val mmkv = MMKV.mmkvWithID(mmapID) ?: return defaultValue
        val value = mmkv.decodeLong(key)
        return if (value > 0) value else defaultValue
    }

    fun remove(mmapID: String, key: String) {
        val mmkv = MMKV.mmkvWithID(mmapID) ?: return
        mmkv.removeValueForKey(key)
    }

    fun clear(mmapID: String) {
        val mmkv = MMKV.mmkvWithID(mmapID) ?: return
        mmkv.clear()
            .commit()
    }

    fun containsKey(mmapID: String, key: String): Boolean {
        val mmkv = MMKV.mmkvWithID(mmapID) ?: return false
        return mmkv.containsKey(key)
    }

    fun logRootDir(appContext: Context) {
        val rootDir = MMKV.initialize(appContext)
        LogManager.tag("mmkv日志").log("mmkv root: $rootDir")
    }
}
