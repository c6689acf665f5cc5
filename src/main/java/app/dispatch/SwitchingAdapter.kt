package app.dispatch

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import app.modulecache.ModuleRepository
import app.providers.ListValueProvider
import checkin.LastLocationProvider
import com.dorvono.peppersdk.model.view.ModuleDeclaration
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Action

/**
 * Steps that captured two values; [kind] picks the step and the meaning of [first] and [second]:
 * - 8: [first] the module repository, [second] a simple fixed anchor screen; run as an Action,
 *   publishes the anchor's UI properties and the modules it declares (each shown by its id, its
 *   container loading it).
 * - 24: [first] the location clients, [second] the location request; as the source of an
 *   Observable, emits each location update until the subscription is disposed.
 */
class SwitchingAdapter(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Action, ObservableOnSubscribe<Location> {

    override fun run() {
        when (kind) {
            8 -> {
                val repository = first as ModuleRepository
                val anchor = second as ModuleDeclaration
                repository.store.saveUiProperties(anchor.properties)
                repository.store.putCallback(ListValueProvider(anchor.modules.orEmpty()))
            }
            else -> throw IllegalStateException("SwitchingAdapter kind $kind is not an action")
        }
    }

    @SuppressLint("MissingPermission")
    override fun subscribe(emitter: ObservableEmitter<Location>) {
        when (kind) {
            24 -> {
                val provider = first as LastLocationProvider
                val request = second as LocationRequest
                val callback = object : LocationCallback() {
                    override fun onLocationResult(result: LocationResult) {
                        for (location in result.locations) {
                            if (!emitter.isDisposed) emitter.onNext(location)
                        }
                    }
                }
                try {
                    provider.locationUpdatesClient
                        .requestLocationUpdates(request, callback, Looper.getMainLooper())
                        .addOnFailureListener { if (!emitter.isDisposed) emitter.tryOnError(it) }
                } catch (e: SecurityException) {
                    emitter.tryOnError(e)
                    return
                }
                // Updates stop once the subscriber goes away.
                emitter.setCancellable { provider.locationUpdatesClient.removeLocationUpdates(callback) }
            }
            else -> throw IllegalStateException("SwitchingAdapter kind $kind is not a source")
        }
    }
}
