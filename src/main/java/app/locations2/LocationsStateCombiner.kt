package app.locations2

import android.location.Location
import app.locations.LocationSection
import app.locations.list.LocationRequestData
import app.locations.filter.SelectedLocationFilter
import common.ValueHolder
import kotlin.coroutines.Continuation

/**
 * Combine step that turns the locations screen's inputs into the search they ask for: the picked
 * filters (only those of a known filter section), the device location, the favourite location ids
 * the list is limited to (null for all locations), the map centre and the search text (blank for
 * none). The screen has no "open now" switch, so that is never asked for. [completion] follows the suspend lambda shape callers build it with.
 */
internal class LocationsStateCombiner(
    private val completion: Continuation<Any?>?,
) : suspend (
    List<SelectedLocationFilter>,
    List<LocationSection>,
    ValueHolder<Location?>,
    Set<String>?,
    ValueHolder<Location?>,
    String,
) -> LocationRequestData {
    override suspend fun invoke(
        picked: List<SelectedLocationFilter>,
        sections: List<LocationSection>,
        deviceLocation: ValueHolder<Location?>,
        limitedTo: Set<String>?,
        mapCentre: ValueHolder<Location?>,
        search: String,
    ): LocationRequestData {
        val sectionIds = sections.map { it.id }.toSet()
        return LocationRequestData(
            locations = limitedTo?.toList(),
            query = search.trim().ifEmpty { null },
            filters = picked.filter { it.tagGroupId in sectionIds }.map { it.tagId },
            openNow = false,
            userLocation = deviceLocation.value,
            centerLocation = mapCentre.value,
        )
    }
}
