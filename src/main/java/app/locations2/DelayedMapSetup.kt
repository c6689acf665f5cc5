/*
 * Waits 50 ms, then sets up the map fragment on the main dispatcher and returns the GoogleMap that
 * MapFragmentSetup yields.
 */
package app.locations2

import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun DelayedMapSetup(fragment: LocationsFragment): GoogleMap {
    delay(50)
    return withContext(Dispatchers.Main) {
        MapFragmentSetup(fragment)
    }
}
