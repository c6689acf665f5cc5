package checkin

import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.SettingsClient
import java.util.concurrent.Executor
import android.app.Activity
import android.location.Location
import app.tasks.toRxSource
import io.reactivex.Maybe

/*
Reads the last known location once. Errors of the lookup complete the
result empty, as does a missing location permission.
 */
class LastLocationProvider(val activity: Activity) {
    val locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(activity)
    val locationUpdatesClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(activity)

    /** Checks whether the device's location settings allow a location request. */
    val settingsClient: SettingsClient = LocationServices.getSettingsClient(activity)

    /** Runs the results of the location tasks on the main thread. */
    val executor: Executor = ContextCompat.getMainExecutor(activity)

    /** The context that messages about the location service are read from. */
    val context: android.content.Context get() = activity

    fun fetchLastLocation(): Maybe<Location> =
        try {
            // A SecurityException thrown synchronously by this call happens outside the Rx chain,
            // so onErrorComplete cannot see it. The try turns it into an empty Maybe.
            locationClient.lastLocation

                .toRxSource(activity)

                .onErrorComplete()

        } catch (se: SecurityException) {
            Maybe.empty()
        }
}
