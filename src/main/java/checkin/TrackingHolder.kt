/*
 * Merges the pre-order flow and the Ott flow through latestOrder into one Flow. combine emits once
 * both flows have emitted, then again on each new value from either.
 */
package checkin

import app.locations2.latestOrder
import com.dorvono.peppersdk.model.order.OrderV4
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class TrackingHolder(orderTrackingManager: CurrentOrderManager) {
    val tracker: Flow<OrderV4?>

    init {
        val h = orderTrackingManager.currentPreOrderFlow
        val g = orderTrackingManager.currentOttFlow
        val w = ::latestOrder
        tracker = combine(h, g, w)
    }
}
