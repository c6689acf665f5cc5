/*
 * Combines the search query, the visible locations and the fragment's error state, keeping only
 * the query and error flag as a pair. Collection suspends until the calling scope is cancelled.
 */
package app.locations2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine

class StateCollector2(private val fragment: LocationsFragment): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val vm = fragment.presenter as LocationsViewModel
        val flow = combine(
            vm.searchFlow,
            vm.visibleLocations,
            fragment.errorState
        ) { query, locations, hasError ->
            query to hasError
        }
        flow.collect { }
    }
}
