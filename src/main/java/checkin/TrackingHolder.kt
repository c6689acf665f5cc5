package checkin

import app.locations2.FilterFunction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class TrackingHolder(orderTrackingManager: CurrentOrderManager) {
    val tracker: Flow<OrderTracking>

    init {
        val h = orderTrackingManager.currentPreOrderFlow
        val g = orderTrackingManager.currentOttFlow
        val w = FilterFunction(3, null, 5)
        // Emits only once both flows have emitted, then again on each emission from either,
        // combined by w.
        tracker = combine(h, g, w)
    }
}
