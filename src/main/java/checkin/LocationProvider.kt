package checkin

import android.location.Location

import com.elnono.tenants.tenantname.R
import android.os.WorkSource
import com.google.android.gms.location.LocationRequest
import com.dorvono.peppersdk.model.error.PepperError
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.ArrayList
import androidx.appcompat.app.AppCompatActivity
import app.awards.redeem.ActionFunction
import common.ValueHolder
import app.payment.dialogs.LifecycleDispatcher
import app.request.ActivityResultEvent
import com.squareup.otto.Bus
import common.ValueHolder
import app.rx.TaskConversions
import app.state.LocationTracker
import app.analytics.ResourceManager

/**
 * Checks location settings, fetches the current fix and publishes newer fixes. Its lifecycle
 * observer is registered on the activity at construction.
 */
class LocationProvider(lifecycle: AppCompatActivity, googleApiClientManager: LocationSource, permissionsManager: PermissionsManager, eventBus: Bus, currentSession: LocationTracker, resourceManager: ResourceManager) {

    val disposables = CompositeDisposable()
    val activeDisposables: CompositeDisposable
    var pendingEmitter: WeakReference<SingleEmitter<Boolean>>? = null
    val lifecycle: AppCompatActivity
    val apiClientManager: LocationSource
    val permissionsManager: PermissionsManager
    val eventBus: Bus
    val currentSession: LocationTracker
    val resourceManager: ResourceManager
    val locationSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    init {
        this.lifecycle = lifecycle
        this.apiClientManager = googleApiClientManager
        this.permissionsManager = permissionsManager
        this.eventBus = eventBus
        this.currentSession = currentSession
        this.resourceManager = resourceManager
        val disposable = CompositeDisposable()
        this.disposables.add(disposable)
        this.activeDisposables = disposable
        this.lifecycle.lifecycle.addObserver(LifecycleDispatcher(5, this))
    }

    @Suppress("UNCHECKED_CAST")
    fun ensureLocationSettings(): Single<*> {
        // A new settings check starts only when no resolution dialog is pending. Otherwise the
        // call fails at once with the location-update error.
        if (pendingEmitter == null) {
            val builder = u5.d_2(10000L)
            builder.c(5000L)
            builder.g = 10.0f
            builder.d(100)
            val locationRequest = builder.a()
            val source = apiClientManager
            val requests = ArrayList<LocationRequest>()
            requests.add(locationRequest)
            val settingsRequest = u5.f_2(requests, false, false)
            val settingsClient = source.settingsClient
            val apiCall = R4.q_2.c()
            apiCall.e = h6.c_2(10, settingsRequest)
            // Method key of the location settings check call
            apiCall.d = 2426
            val settingsTask = settingsClient.d(0, apiCall.b())
            // A success is mapped to a Boolean, and a resolvable failure becomes the dialog
            // Single. The final Boolean is pushed to locationSubject.
            return TaskConversions.toSingle(settingsTask, source.executor)
                    .map(RxCallbackAdapter(3, ActionFunction(21)))
                    .onErrorResumeNext(RxCallbackAdapter(4, LocationResultHandler(this, 2)) as Function<Throwable, SingleSource<Any>>)
                    .doOnSuccess(RxCallbackAdapter(5, LocationResultHandler(this, 3)))
        }
        return Single.error<Any>(PepperError(resourceManager.getString(R.string.error_location_update)))
    }

    fun fetchCurrentLocation(precise: Boolean): Maybe<*> {
        // A location already chosen in the session takes priority over a device lookup. Its second
        // element is returned.
        val selected = currentSession.selectedLocation.value as ValueHolder<*>?
        val selectedLocation = selected?.value as Pair<*, *>?
        if (selectedLocation != null) {
            return Maybe.just(selectedLocation.second)
        }
        // Coarse permission is the minimum requirement. Without it the result completes empty
        // rather than with an error.
        if (!precise || !hasLocationPermission()) {
            val coarsePermission = PermissionType.LOCATION_COARSE
            if (!permissionsManager.hasPermissions(coarsePermission)) {
                return Maybe.empty<Any>()
            }
        }
        val source = apiClientManager
        val currentLocation: Maybe<*> = try {
            val locationClient = source.locationClient
            // A precise request uses granularity 2 and accepts no cached fix (max age 0).
            // Otherwise it uses granularity 0 and accepts a fix up to 10000 ms old.
            val granularity = if (precise) 2 else 0
            S4.B_2.c(granularity == 0 || granularity == 1 || granularity == 2, "granularity %d must be a Granularity.GRANULARITY_* constant", granularity)
            val maxUpdateAgeMillis = if (precise) 0L else 10000L
            S4.B_2.a("maxUpdateAgeMillis must be greater than or equal to 0", maxUpdateAgeMillis >= 0L)
            val currentLocationRequest = u5.a_2(maxUpdateAgeMillis, granularity, 102, 30000L, false, 0, WorkSource(null), null)
            val apiCall = R4.q_2.c()
            apiCall.e = c0.b_2(20, currentLocationRequest)
            // Method key of the current location call
            apiCall.d = 2415
            val locationTask = locationClient.d(0, apiCall.b())
            // Lookup failures complete empty instead of erroring.
            TaskConversions.toSingle(locationTask, source.executor).toMaybe().onErrorComplete()
        } catch (e: SecurityException) {
            // A SecurityException while issuing the request also yields an empty result.
            Maybe.empty<Any>()
        }
        val scheduler = AndroidSchedulers.mainThread()
        // The fix is delivered on the main thread and then published through LocationResultHandler
        // kind 4.
        return currentLocation.observeOn(scheduler).doOnSuccess(RxCallbackAdapter(6, LocationResultHandler(this, 4)))
    }

    fun hasLocationPermission(): Boolean {
        val coarsePermission = PermissionType.LOCATION_COARSE
        val permissions = permissionsManager
        // Both coarse and fine permission are required for true.
        return if (!permissions.hasPermissions(coarsePermission)) {
            false
        } else {
            permissions.hasPermissions(PermissionType.LOCATION_FINE)
        }
    }

    fun publishLocation(location: Location) {
        val currentSession = this.currentSession
        val currentLocation = currentSession.getLocation()
        // Older fixes are dropped. A fix with an equal timestamp is still published, and so is any
        // fix when the session holds none.
        if (currentLocation == null || currentLocation.time <= location.time) {
            currentSession.fallbackLocation.onNext(ValueHolder(location))
            val locationHolder = ValueHolder(location)
            eventBus.post(locationHolder)
        }
    }

    // Result of the location settings resolution dialog
    @yc.h_2
    fun onActivityResult(event: ActivityResultEvent) {
        // Request code 201 marks the settings resolution dialog, and resultCode -1 means the user
        // accepted. If the weak emitter is already gone, the result is dropped. The emitter is
        // cleared either way so the next settings check can run.
        if (event.requestCode == 201) {
            val isResultOk = event.resultCode == -1
            pendingEmitter?.get()?.onSuccess(isResultOk)
            pendingEmitter?.clear()
            pendingEmitter = null
        }
    }
}
