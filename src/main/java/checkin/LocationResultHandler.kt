/*
 * Serves as the callback for LocationProvider's Rx chains, chosen by kind. Kinds 0, 1 and any
 * unlisted kind publish a Location through publishLocation. Kind 2 turns a settings-check error
 * into a resolution Single or re-raises it, and kind 3 pushes a settings Boolean to
 * locationSubject.
 */
package checkin

import android.location.Location
import com.google.android.gms.common.api.ResolvableApiException
import io.reactivex.Single
import app.checkout.flow.SingleDispatcher

class LocationResultHandler(val owner: LocationProvider, val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                owner.publishLocation(value as Location)
            }
            1 -> {
                owner.publishLocation(value as Location)
            }
            2 -> {
                val error = value as Throwable
                // Status code 6: the settings can be fixed through a resolution dialog
                if (error is ResolvableApiException && error.statusCode == 6) {
                    // SingleDispatcher kind 5 builds the resolution Single from the provider and
                    // the resolvable error.
                    Single.create(SingleDispatcher(5, owner, error))
                } else {
                    // Other errors, including resolvable ones with other codes, fail the Single
                    // unchanged, so the settings check ends in that error.
                    Single.error<Any>(error)
                }
            }
            3 -> {
                owner.locationSubject.onNext(value as Boolean)
            }
            else -> {
                owner.publishLocation(value as Location)
            }
        }
    }
}
