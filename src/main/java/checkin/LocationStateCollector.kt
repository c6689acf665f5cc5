/*
 * Reacts to a Boolean flow on behalf of a LocationSessionController, with kind choosing between
 * two jobs. Kind 0, on true, fetches one location (the cached fix, else the API when coarse
 * permission is granted) and runs the location-settings check, keeping both subscriptions in the
 * owner's disposables. Any other kind keeps one continuous update stream: true starts it unless
 * one is already held in the manager's activeDisposables, and false clears that set. Because
 * activeDisposables is shared, it is also the guard that stops a second stream from starting.
 */
package checkin

import app.dispatch.SwitchingAdapter
import android.location.Location
import com.google.android.gms.location.LocationRequest
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.plusAssign
import kotlinx.coroutines.flow.FlowCollector
import app.awards.redeem.ActionFunction
import app.awards.redeem.LambdaAdapter
import app.util2.AppUtils

class LocationStateCollector(
    private val owner: LocationSessionController,
    private val kind: Int
) : FlowCollector<Boolean> {

    /**
     * Kind 0 reacts only to true; false does nothing there.
     */
    override suspend fun emit(value: Boolean) {
        when (kind) {
            0 -> {
                if (value) {
                    val manager = owner.locationUpdatesManager
                    val lastLocation = manager.locationCache.lastKnownLocation()

                    // Use the cached location if there is one, else ask the API when permitted.
                    val location: Maybe<Location> = if (lastLocation != null) {
                        Maybe.just(lastLocation)
                    } else {
                        // Only coarse permission is checked. With no cached fix and no permission,
                        // the Maybe completes empty, so no location handler runs.
                        val hasPermission = LocationPermission.LOCATION_COARSE.let { perm ->
                            manager.permissionsManager.hasPermissions(perm)
                        }

                        if (hasPermission) {
                            // The fetched fix reaches LocationResultHandler kind 0 on the main
                            // thread through doOnSuccess, before the no-op subscriber below sees
                            // it.
                            manager.apiClientManager.fetchLastLocation()
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSuccess(LocationCallbackAdapter(2, LocationResultHandler(manager, 0)))
                        } else {
                            Maybe.empty()
                        }
                    }

                    // Success and error both go to a no-op consumer. The work lives in
                    // doOnSuccess, and a failed fetch is swallowed rather than sent to the global
                    // Rx error handler.
                    val handler = Functions.emptyConsumer<Any>()
                    val disposables = owner.disposables
                    disposables += location.subscribe(handler, handler)

                    // The settings check is subscribed separately and does not wait for the fetch
                    // above.
                    val ensureLocation = owner.locationUpdatesManager.ensureLocationSettings()
                    val onSuccess = LambdaAdapter<Any?>(15, StateUpdateFunction(owner, 2))
                    val onError = LambdaAdapter<Throwable>(16, ActionFunction(13))
                    disposables += ensureLocation.subscribe(onSuccess, onError)
                }
            }

            else -> {
                if (value) {
                    val manager = owner.locationUpdatesManager
                    val hasPermission = LocationPermission.LOCATION_COARSE.let { perm ->
                        manager.permissionsManager.hasPermissions(perm)
                    }

                    // Updates start only when coarse location is granted and none are running
                    // (a false value stops them). Otherwise a true value starts nothing.
                    if (hasPermission && manager.activeDisposables.size() == 0) {
                        // Updates are aimed at every 10000 ms, arrive no faster than every 5000
                        // ms, and come only after a move of at least 10 m.
                        val request = LocationRequest.Builder(10000L).apply {
                            setMinUpdateIntervalMillis(5000L)
                            setMinUpdateDistanceMeters(10.0f)
                            setPriority(100)
                        }.build()

                        val apiClient = manager.apiClientManager

                        // Emit the last known location first, then the live updates.
                        val locationStream = Observable
                            .create(SwitchingAdapter(24, apiClient, request))
                            .startWith(apiClient.fetchLastLocation().toObservable())

                        val subscription = AppUtils.subscribeWith(
                            locationStream,
                            LocationResultHandler(manager, 1),
                            ActionFunction(22)
                        )

                        // Holding the subscription makes size() nonzero, so later true values
                        // start nothing until a false clears the set.
                        manager.activeDisposables.add(subscription)
                    }
                } else {
                    // Emptying the set lets the size check above start a new stream on the next
                    // true value.
                    owner.locationUpdatesManager.activeDisposables.clear()
                }
            }
        }
    }
}
