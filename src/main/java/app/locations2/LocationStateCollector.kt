/*
 * Merges the fragment's expanded and loading flags with the view model's items, my-locations
 * switch and fine-location flag into screen states for the fragment collector.
 */
package app.locations2

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun LocationsFragment.collectLocationState() {
    // No state appears until every input has emitted a value, and repeated states are dropped.
    combine(
        expandedState,
        (requireViewModel() as LocationsViewModel).itemsState,
        (requireViewModel() as LocationsViewModel).myLocationsChecked,
        visibleState,
        (requireViewModel() as LocationsViewModel).fineLocationEnabled,
        ::LocationsScreenState
    )
    .distinctUntilChanged()
    .collect(LocationsFragmentCollector(this, 4))
}

/** Whether the list's progress bar shows: while a page of locations loads. */
private val LocationsFragment.visibleState: Flow<Boolean>
    get() = isLoading
