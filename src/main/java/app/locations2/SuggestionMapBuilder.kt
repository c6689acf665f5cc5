package app.locations2

import app.drawable.MapMarkerHolder
import app.locations.LocationItem
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.GoogleMap
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref

/**
 * Adds a marker for each item to the map and records it against its item. The marker map is
 * published once anything has been added, now or in an earlier pass.
 */
internal class SuggestionMapBuilder(
    private val items: List<Pair<MarkerOptions, LocationItem>>,
    private val changed: Ref.BooleanRef,
    private val fragment: LocationFilterFragment,
    private val map: LinkedHashMap<MapMarkerHolder, LocationItem>
) : Function1<GoogleMap, Unit> {
    override fun invoke(googleMap: GoogleMap) {
        for ((k, item) in items) {
            // Items whose marker could not be added are skipped and never recorded in the map.
            val marker = googleMap.addMarker(k) ?: continue
            val holder = MapMarkerHolder(marker)
            map[holder] = item
            holder.setListener(FilterOption(null, false, false))
        }
        // The flag stays true once set, and turns true for any non-empty batch even if every
        // marker was skipped.
        changed.element = changed.element || items.isNotEmpty()
        if (changed.element) {
            // The same map object is assigned on each pass, not a copy.
            fragment.markerSelection.value = map
        }
    }
}
