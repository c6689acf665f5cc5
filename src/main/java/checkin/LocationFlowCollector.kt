/*
 * Merges the loading, error and exposed-count flows into one busy flag passed to a
 * CheckInCollector.
 */
package checkin

import app.locations2.CollectorAdapter
import kotlinx.coroutines.flow.combine

class LocationFlowCollector(val owner: CheckInCoordinator) {
    suspend fun collectState() {
        val loading = owner.loading
        val error = owner.error
        val exposedCount = owner.exposedCount

        // combine emits only after each flow has a value; for example false, false and 2 give
        // true, and only false, false and 0 give false.
        combine(
            loading,
            error,
            exposedCount
        ) { loadingState, errorState, count ->
            loadingState || errorState || (count != 0)
        }.collect(
            CollectorAdapter(CheckInCollector(owner, 1), 11)
        )

    }
}
