package app.camera.ui

import java.util.concurrent.locks.ReentrantLock

/**
 * One lock per key: [withLock] runs blocks for the same key one at a time while blocks for other
 * keys run freely. A key's lock is dropped once no thread holds or waits for it.
 */
class KeyedLock(initialCapacity: Int) {

    private class Entry {
        val lock = ReentrantLock()
        var users = 0
    }

    private val entries = HashMap<String, Entry>(initialCapacity)

    fun <T> withLock(key: String, block: () -> T): T {
        val entry = synchronized(entries) {
            entries.getOrPut(key) { Entry() }.also { it.users++ }
        }
        entry.lock.lock()
        try {
            return block()
        } finally {
            entry.lock.unlock()
            synchronized(entries) {
                if (--entry.users == 0) entries.remove(key)
            }
        }
    }
}
