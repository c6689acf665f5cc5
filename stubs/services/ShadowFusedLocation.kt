// Stand-in for Google Play services' fused location provider and its location-settings check (a
// device service that nothing serves under Robolectric: there is no Google Play services app), for
// runs under Robolectric (the home's nearby locations, the locations screens, check-in): the clients
// answer from the platform's LocationManager, whose fixes a test sets through Robolectric's
// ShadowLocationManager, as the service answers from the device's location providers. Registered in
// src/test/resources/robolectric.properties.
package stubs

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * Serves the fused-location and settings clients as dynamic proxies that answer each call by
 * method name from the platform LocationManager. Last and current location both give the newest
 * fix already held by an enabled provider. Update requests become LocationManager listeners, kept
 * per client until removed. Any other method fails its task.
 */
@Implements(LocationServices::class)
class ShadowFusedLocation {
    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = fused(activity)

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = fused(context)

        @JvmStatic @Implementation
        fun getSettingsClient(activity: Activity): SettingsClient = settings(activity)

        @JvmStatic @Implementation
        fun getSettingsClient(context: Context): SettingsClient = settings(context)

        private fun manager(context: Context) = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        /** The newest fix of the enabled providers, as the fused provider gives its last location. */
        private fun newest(context: Context): Location? = manager(context).let { m ->
            m.getProviders(true).mapNotNull { m.getLastKnownLocation(it) }.maxByOrNull { it.time }
        }

        private fun fused(context: Context): FusedLocationProviderClient {
            val listeners = HashMap<LocationCallback, LocationListener>()
            return proxy(FusedLocationProviderClient::class.java) { name, args ->
                when (name) {
                    "getLastLocation", "getCurrentLocation" -> Tasks.forResult(newest(context))
                    "requestLocationUpdates" -> {
                        // Unlike the real client, this ignores the LocationRequest in args[0]:
                        // updates come only from the GPS provider, with no minimum time or
                        // distance.
                        val callback = args[1] as LocationCallback
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        listeners[callback] = listener
                        manager(context).requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, listener, args[2] as Looper)
                        Tasks.forResult<Void>(null)
                    }
                    "removeLocationUpdates" -> {
                        listeners.remove(args[0])?.let { manager(context).removeUpdates(it) }
                        Tasks.forResult<Void>(null)
                    }
                    else -> Tasks.forException<Any>(UnsupportedOperationException("$name is not served by the stand-in"))
                }
            }
        }

        /** Settings allow locating while the device's location is on. */
        private fun settings(context: Context): SettingsClient = proxy(SettingsClient::class.java) { name, _ ->
            when (name) {
                "checkLocationSettings" -> if (manager(context).isLocationEnabled) {
                    val gps = manager(context).isProviderEnabled(LocationManager.GPS_PROVIDER)
                    Tasks.forResult(LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS,
                        LocationSettingsStates(gps, true, false, gps, true, false))))
                } else {
                    Tasks.forException(ApiException(Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)))
                }
                else -> Tasks.forException<Any>(UnsupportedOperationException("$name is not served by the stand-in"))
            }
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T> proxy(type: Class<T>, answer: (String, Array<Any?>) -> Task<*>): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
                when (method.name) {
                    "hashCode" -> System.identityHashCode(self)
                    "equals" -> self === args!![0]
                    "toString" -> "stand-in ${type.simpleName}"
                    else -> answer(method.name, args ?: emptyArray())
                }
            } as T
    }
}
