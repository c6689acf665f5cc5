/*
 * Forwards each batch of fused location results to an Rx emitter as a single location.
 */
package checkin

import android.location.Location
import com.google.android.gms.location.LocationResult
import io.reactivex.ObservableEmitter

class LocationResultCallback(val emitter: ObservableEmitter<Location>) : com.google.android.gms.location.LocationCallback() {
    override fun onLocationResult(result: LocationResult) {
        // An empty batch gives null, so nothing is emitted; otherwise only the batch's last entry
        // is sent.
        val lastLoc = result.locations.isNotEmpty().takeIf {
            it
        }?.let {
            result.locations[result.locations.size - 1]
        }
        lastLoc?.run {
            emitter.onNext(this)
        }
    }
}
