/*
 * Loads the stored pre-order under the mutex, parsing it with Gson and returning null when absent
 * or unparsable.
 */
package app.checkout

import com.dorvono.peppersdk.model.order.OrderV4
import kotlinx.coroutines.sync.withLock

suspend fun UserPrefsStore.loadPreOrderOc2(): OrderV4? = mutex.withLock {
    val json = preferences.getString("current_pre_order_oc2", null)
    try {
        gson.fromJson(json, OrderV4::class.java)
    } catch (exception: Exception) {
        null
    }
}
