/*
 * Supplies device location for check-in through RxJava. It checks location settings with the Play
 * services settings client, fetches a single current fix, and publishes newer fixes to the session
 * tracker and the Otto bus. Task results flow through RxCallbackAdapter and LocationResultHandler,
 * whose kind numbers pick each callback. A settings-resolution result arrives on the bus in
 * onActivityResult, which completes whatever emitter pendingEmitter holds.
 */
package checkin

import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority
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
import app.payment.dialogs.LifecycleDispatcher
import app.request.ActivityResultEvent
import com.squareup.otto.Bus
import common.ValueHolder
import app.rx.TaskConversions
import app.state.LocationTracker
import app.analytics.ResourceManager

class LocationProvider(lifecycle: AppCompatActivity, googleApiClientManager: LastLocationProvider, permissionsManager: PermissionsManager, eventBus: Bus, currentSession: LocationTracker, resourceManager: ResourceManager) {

    val disposables = CompositeDisposable()
    /**
     * Child of disposables, so disposing disposables also disposes everything added here.
     */
    val activeDisposables: CompositeDisposable
    /**
     * While this is non-null, ensureLocationSettings fails at once, so only one resolution is
     * pending at a time; the weak reference does not keep the emitter alive.
     */
    var pendingEmitter: WeakReference<SingleEmitter<Boolean>>? = null
    val lifecycle: AppCompatActivity
    val apiClientManager: LastLocationProvider
    val permissionsManager: PermissionsManager
    val eventBus: Bus
    val currentSession: LocationTracker
    val resourceManager: ResourceManager
    /**
     * Gets the Boolean from each successful settings check through LocationResultHandler kind 3;
     * as a BehaviorSubject it replays the latest value to new subscribers.
     */
    val locationSubject: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /** The locations this provider already knows, read before the device is asked. */
    val locationCache: LocationCache get() = LocationCache()

    /** Reads the location the session already tracks (see [currentSession]). */
    inner class LocationCache {
        /** The session's tracked location, or null while it has none. */
        fun lastKnownLocation(): android.location.Location? = currentSession.getLocation()
    }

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
        // The provider observes the activity's lifecycle from construction on; LifecycleDispatcher
        // kind 5 decides what each event does.
        this.lifecycle.lifecycle.addObserver(LifecycleDispatcher(5, this))
    }

    @Suppress("UNCHECKED_CAST")
    fun ensureLocationSettings(): Single<*> {
        // A pending resolution blocks a new check: the call returns an error with the
        // error_location_update message until onActivityResult clears pendingEmitter.
        if (pendingEmitter == null) {
            // High-accuracy updates every 10 s, no more often than every 5 s and only after 10 m
            // of movement; the settings check asks whether the device can serve this.
            val locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000L)
                .setMinUpdateIntervalMillis(5000L)
                .setMinUpdateDistanceMeters(10.0f)
                .build()
            val source = apiClientManager
            val requests = ArrayList<LocationRequest>()
            requests.add(locationRequest)
            val settingsRequest = LocationSettingsRequest.Builder().addAllLocationRequests(requests).build()
            val settingsClient = source.settingsClient
            val settingsTask = settingsClient.checkLocationSettings(settingsRequest)
            // The task becomes a Single on the provider's executor. Success maps to a Boolean
            // through ActionFunction(21). A failure goes to LocationResultHandler kind 2, which
            // builds a resolution Single for status 6 and re-raises any other error. Each Boolean
            // that results goes to locationSubject.
            return TaskConversions.toSingle(settingsTask, source.executor)
                    .map(RxCallbackAdapter(3, ActionFunction(21)))
                    .onErrorResumeNext(RxCallbackAdapter(4, LocationResultHandler(this, 2)) as Function<Throwable, SingleSource<Any>>)
                    .doOnSuccess(RxCallbackAdapter(5, LocationResultHandler(this, 3)))
        }
        return Single.error<Any>(PepperError(resourceManager.getString(R.string.error_location_update)))
    }

    fun fetchCurrentLocation(precise: Boolean): Maybe<*> {
        // A location the user picked in the session wins: the pair's second element is returned
        // without asking the device.
        val selected = currentSession.selectedLocation.value as ValueHolder<*>?
        val selectedLocation = selected?.value as Pair<*, *>?
        if (selectedLocation != null) {
            return Maybe.just(selectedLocation.second)
        }
        // Coarse permission is enough unless the call is precise with both permissions held; with
        // no coarse permission the result is empty. For example, precise with only coarse granted
        // still fetches, asking for fine granularity.
        if (!precise || !hasLocationPermission()) {
            val coarsePermission = PermissionType.LOCATION_COARSE
            if (!permissionsManager.hasPermissions(coarsePermission)) {
                return Maybe.empty<Any>()
            }
        }
        val source = apiClientManager
        val currentLocation: Maybe<*> = try {
            val locationClient = source.locationClient
            // Precise wants a fresh fine fix (age 0); otherwise a fix up to 10 s old at the
            // permission's granularity is accepted. Either way the request runs for at most 30 s.
            val granularity = if (precise) Granularity.GRANULARITY_FINE else Granularity.GRANULARITY_PERMISSION_LEVEL
            val maxUpdateAgeMillis = if (precise) 0L else 10000L
            val currentLocationRequest = CurrentLocationRequest.Builder()
                .setMaxUpdateAgeMillis(maxUpdateAgeMillis)
                .setGranularity(granularity)
                .setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
                .setDurationMillis(30000L)
                .build()
            val locationTask = locationClient.getCurrentLocation(currentLocationRequest, null)
            // Any task error completes the Maybe empty instead of failing it.
            TaskConversions.toSingle(locationTask, source.executor).toMaybe().onErrorComplete()
        } catch (e: SecurityException) {
            Maybe.empty<Any>()
        }
        val scheduler = AndroidSchedulers.mainThread()
        // Each fix is observed on the main thread and passed to publishLocation through
        // LocationResultHandler kind 4.
        return currentLocation.observeOn(scheduler).doOnSuccess(RxCallbackAdapter(6, LocationResultHandler(this, 4)))
    }

    fun hasLocationPermission(): Boolean {
        val coarsePermission = PermissionType.LOCATION_COARSE
        val permissions = permissionsManager
        // Fine permission is checked only when coarse is held; the result is true only with both.
        return if (!permissions.hasPermissions(coarsePermission)) {
            false
        } else {
            permissions.hasPermissions(PermissionType.LOCATION_FINE)
        }
    }

    fun publishLocation(location: Location) {
        val currentSession = this.currentSession
        val currentLocation = currentSession.getLocation()
        // Older fixes are dropped, and so is the fix the session already holds (an equal
        // timestamp); any fix is published when the session holds none.
        if (currentLocation == null || currentLocation.time < location.time) {
            // The fix goes out twice, each time wrapped in a ValueHolder: into the session's
            // fallbackLocation subject and onto the event bus.
            currentSession.fallbackLocation.onNext(ValueHolder(location))
            val locationHolder = ValueHolder(location)
            eventBus.post(locationHolder)
        }
    }

    // Result of the location settings resolution dialog
    @com.squareup.otto.Subscribe
    fun onActivityResult(event: ActivityResultEvent) {
        // Request code 201 marks the settings-resolution dialog; -1 is Activity.RESULT_OK, so the
        // emitter gets true only when the user accepts.
        if (event.requestCode == 201) {
            val isResultOk = event.resultCode == -1
            pendingEmitter?.get()?.onSuccess(isResultOk)
            // The reference is cleared after one result, so ensureLocationSettings accepts a new
            // check.
            pendingEmitter?.clear()
            pendingEmitter = null
        }
    }

    /** The current fix, as [fetchCurrentLocation] gives it; the name the check-in uses. */
    fun fetchLocation(precise: Boolean): Maybe<*> = fetchCurrentLocation(precise)
}

/** The location the user picked in the session, if any: a pair whose second element is the fix. */
private val LocationTracker.selectedLocation: BehaviorSubject<ValueHolder<Any?>>
    get() = primaryLocation
