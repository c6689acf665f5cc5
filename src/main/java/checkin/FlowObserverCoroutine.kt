/*
 * Suspends collecting the coordinator's flag flow, handing each value to a CheckInCollector.
 */
package checkin

import app.locations2.CollectorAdapter

class FlowObserverCoroutine(val owner: CheckInCoordinator) {
    suspend fun observeFlag() {
        val flag = owner.flag
        flag.collect(
            CollectorAdapter(CheckInCollector(owner, 2), 12)
        )
    }
}
