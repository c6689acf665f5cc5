package app.locations2

/**
 * The list's state as [LocationPrefetchCollector] kind 4 renders it, as five flags in its order:
 * the list has locations (no placeholder then), the filter dialog's "my locations" box is checked
 * ("Loading locations…"), the last location permission request was not granted (the loading
 * error), a page is loading (the progress bar), and filters are applied (the "no locations match
 * these filters" message).
 */
internal fun LocationsScreenState(
    hasLocations: Boolean,
    itemsState: ItemsState,
    myLocationsChecked: Boolean,
    pageLoading: Boolean,
    fineLocationEnabled: Boolean,
): List<Boolean> = listOf(
    hasLocations,
    myLocationsChecked,
    !fineLocationEnabled,
    pageLoading,
    itemsState.items.isNotEmpty(),
)
