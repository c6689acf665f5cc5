package app.locations2

import app.drawable.MapMarkerHolder
import app.locations.LocationItem
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Puts a map marker on each location in [newItems] (the listed locations that have none yet), adds
 * them to [markers], and publishes the map to the fragment when anything was added or, as
 * [removedAny] tells, removed before. Without a map nothing is added, so the items stay unshown
 * until the next list update.
 */
class MarkerSyncJob(
    private val fragment: LocationFilterFragment,
    private val newItems: List<LocationItem>,
    private val markers: MutableMap<Marker, LocationItem>,
    private val removedAny: Ref.BooleanRef,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val map = fragment.mapController
        var addedAny = false
        if (map != null) {
            for (item in newItems) {
                val location = item.location
                val options = MarkerOptions()
                    .position(LatLng(location.latitude, location.longitude))
                    .title(location.title)
                val marker = map.addMarker(options) ?: continue
                fragment.loadIconInto(MapMarkerHolder(marker), location.mapPinImageUrl, item.selected)
                markers[marker] = item
                addedAny = true
            }
        }
        if (addedAny || removedAny.element) {
            fragment.markers.value = markers
        }
    }
}
