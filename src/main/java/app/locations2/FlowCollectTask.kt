/*
 * Refreshes the map, through collector kind 0, on every value of the view model's mapped
 * coordinates.
 */
package app.locations2

internal suspend fun FlowCollectTask(fragment: LocationsFragment) {
    val presenter = fragment.presenter as LocationsViewModel
    presenter.coordinates
        .mapToCoordinateMap()
        .collect(LocationPrefetchCollector(fragment, 0))
}
