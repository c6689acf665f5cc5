/*
 * Bridges the map's ready callback into a coroutine, resuming the suspended caller with the
 * GoogleMap once the map is ready.
 */
package app.locations2

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class MapReadyCallback(
    private val continuation: CancellableContinuation<GoogleMap>,
) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        continuation.resume(googleMap)
    }
}
