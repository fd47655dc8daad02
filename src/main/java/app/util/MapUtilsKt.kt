/*
 * Adds two Map extensions that forward to java.util.Map's getOrDefault and its two-argument remove
 * through casts of the receiver.
 */
package app.util

/**
 * 获取指定 key 的对应值，若没有则赋予一个默认值.
 */
@SinceKotlin("1.2")
inline fun <K, V> Map<out K, V>.getOrDefaultValue(key: K, defaultValue: V): V {
    return (this as java.util.Map<K, V>).getOrDefault(key, defaultValue)
}

/**
 * 删除指定 kv 值。
 */
@SinceKotlin("1.2")
inline fun <K, V> Map<out K, V>.removeEntry(key: K, value: V): Boolean {
    return (this as MutableMap<K, V>).remove(key, value)
}
