/*
 * Turns value into JSON under the mutex and queues it under keyName with apply rather than commit.
 */
package app.checkout

import kotlinx.coroutines.sync.withLock

internal suspend fun UserPrefsStore.saveValue(value: Any, keyName: String?) {
    mutex.withLock {
        val stored = gson.toJson(value)
        runOnPreferences(preferences, false, StoredValueAction(keyName, stored, 0))
    }
}
