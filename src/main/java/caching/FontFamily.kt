package caching

import java.util.concurrent.ConcurrentHashMap

/**
 * Values that are costly to make (typefaces, cache indexes), made once per key and shared.
 * Safe for concurrent use; when two threads race for a missing key, only one value is kept.
 */
class FontFamily(initialCapacity: Int) {

    private val values = ConcurrentHashMap<String, Any>(initialCapacity)

    /** Returns the value kept for [key], making it with [create] the first time. */
    fun createIfNotExists(key: String, create: () -> Any): Any =
        values[key] ?: create().let { values.putIfAbsent(key, it) ?: it }
}
