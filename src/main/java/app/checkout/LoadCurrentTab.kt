/*
 * Reads the current tab's order JSON while holding the mutex, giving null for a missing or
 * unparsable value.
 */
package app.checkout

import com.dorvono.peppersdk.model.order.OrderV4
import kotlinx.coroutines.sync.withLock

suspend fun UserPrefsStore.loadCurrentTab(): OrderV4? = mutex.withLock {
    val json = preferences.getString("current_tab", null)
    try {
        gson.fromJson(json, OrderV4::class.java)
    } catch (exception: Exception) {
        null
    }
}
