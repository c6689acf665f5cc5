package app.checkout

import com.dorvono.peppersdk.model.order.OrderV4
import kotlinx.coroutines.sync.withLock

/**
 * A malformed stored order is swallowed and reported as null.
 */
suspend fun UserPrefsStore.getPendingOrder(): OrderV4? = mutex.withLock {
    val json = preferences.getString("current_pre_order_oc2", null)
    try {
        gson.fromJson(OrderV4::class.java, json)
    } catch (exception: Exception) {
        null
    }
}
