/*
 * Places a map marker for each location item by passing the items, the shared change flag and the
 * marker map to SuggestionMapBuilder.
 */
package app.locations2

import app.locations.LocationItem
import app.drawable.MapMarkerHolder
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.GoogleMap
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref

internal fun LocationFilterFragment.refreshAction(
    items: List<Pair<MarkerOptions, LocationItem>>,
    changed: Ref.BooleanRef,
    map: LinkedHashMap<MapMarkerHolder, LocationItem>
) {
    // The lambda argument is cast to GoogleMap, so runInScope must supply the map itself, or the
    // cast throws.
    runInScope { SuggestionMapBuilder(items, changed, this, map)(it as GoogleMap) }
}
