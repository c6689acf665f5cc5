/*
 * Combines the fine-location flag, nearby request and known coordinates into results transforms,
 * which LocationsCollector kind 2 collects.
 */
package app.locations2

import app.locations.LocationsCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

internal suspend fun LocationsViewModel.runLocationResults() {
    // Nothing is emitted until both coordinates are set, and changes within 50 ms of each other
    // collapse into one.
    combine(
        fineLocationEnabled,
        nearbyLocations,
        longitudeFlow.filterNotNull(),
        latitudeFlow.filterNotNull(),
        ::ResultsTransform
    )
    .debounce(50L)
    .distinctUntilChanged()
    .collect(LocationsCollector(2, this))
}
