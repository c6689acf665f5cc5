/*
 * Runs SelectedLocationAction for each selected location; collectLatest cancels an unfinished
 * action as soon as a newer selection arrives.
 */
package app.locations2

import kotlinx.coroutines.flow.collectLatest

internal suspend fun FlowCollectTaskWhenCreated(fragment: LocationsFragment) {
    val presenter = fragment.presenter as LocationsViewModel
    val flow = presenter.selectedLocation

    flow.collectLatest { selected ->
        SelectedLocationAction(fragment, selected)
    }
}
