package app.locations

import app.locations2.LocationsViewModel
import app.locations2.ResultsTransform
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collectors of the locations view model's flows; [kind] picks which. Kind 2 takes the latest
 * location results ([ResultsTransform]) and looks up the locations nearest to their coordinates.
 */
class LocationsCollector(private val kind: Int, private val owner: LocationsViewModel) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            2 -> {
                val results = value as ResultsTransform
                owner.loadAnchorLocations(results.latitude, results.longitude)
            }
            else -> throw IllegalArgumentException("No locations collector of kind $kind")
        }
    }
}
