package app.locations2

import app.locations.LocationSection
import app.drawable.MapMarkerHolder
import app.locations.LocationItem
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the suggestion data on the IO dispatcher, then places the markers on the main thread.
internal suspend fun LocationFilterFragment.loadAndCombine(
    sections: ArrayList<LocationSection>,
    map: LinkedHashMap<MapMarkerHolder, LocationItem>,
    changed: Ref.BooleanRef
) {
    // If loading throws, no markers are placed and the flag and map stay untouched.
    val suggestions = withContext(Dispatchers.IO) {
        loadSuggestionData(sections)
    }
    // Main.immediate runs the block at once, without re-dispatch, when already on the main thread.
    withContext(Dispatchers.Main.immediate) {
        refreshAction(suggestions, changed, map)
    }
}
