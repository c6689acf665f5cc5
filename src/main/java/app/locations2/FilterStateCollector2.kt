/*
 * Pushes each filter state from the view model through a loader and into the fragment.
 */
package app.locations2

import kotlinx.coroutines.flow.transformLatest

class FilterStateCollector2(private val fragment: LocationFilterFragment) {
    suspend fun collect() {
        val flow = (fragment.presenter as LocationsViewModelImpl).filterState
        // transformLatest cancels the loader's work for an older filter state as soon as a newer
        // one arrives.
        flow.transformLatest(LocationFlowLoader(null, fragment, 0))
            .collect(StateFlowEmitter(fragment, 1))
    }
}
