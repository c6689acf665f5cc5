/*
 * Collects AutoCloseable objects in insertion order, adding them under a lock; once closed is set,
 * register closes any newcomer at once instead of storing it.
 */
package app.coroutine

class CloseableRegistry()
{
	@JvmField
	val closeables: MutableSet<AutoCloseable> = LinkedHashSet()
	@JvmField
	val map: MutableMap<String, AutoCloseable> = LinkedHashMap()
	@JvmField
	val lock: RegistryLock = RegistryLock()
	@Volatile
	@JvmField
	var closed: Boolean = false

	fun register(closeable: AutoCloseable) {
		// Read without the lock, so it relies on the volatile field for visibility.
		if (this.closed) {
			Companion.closeQuietly(closeable)
		} else {
			synchronized(this.lock) { this.closeables.add(closeable) }
		}
	}

	companion object
	{

		@JvmStatic
		fun closeQuietly(closeable: AutoCloseable?) {
			try {
				closeable?.close()
			} catch (e: Exception) {
				throw RuntimeException(e)
			}
		}
	}
}
