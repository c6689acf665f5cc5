package cache

/** Keeps bytes under a file path key: [loadBytes] reads them back, null when absent or unreadable. */
interface CacheStore {
    fun loadBytes(key: String): ByteArray?

    fun saveBytes(key: String, value: ByteArray)
}
