/*
 * Loads the order stored under the ott oc2 key under the mutex, with null when absent or
 * unparsable.
 */
package app.checkout

import com.dorvono.peppersdk.model.order.OrderV4
import kotlinx.coroutines.sync.withLock

suspend fun UserPrefsStore.loadOttOc2(): OrderV4? = mutex.withLock {
    val json = preferences.getString("current_ott_oc2", null)
    try {
        gson.fromJson(json, OrderV4::class.java)
    } catch (exception: Exception) {
        null
    }
}
