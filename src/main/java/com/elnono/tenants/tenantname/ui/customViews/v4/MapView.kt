/*
 * A Google Maps view that defers work until a GoogleMap is available and runs it on the main
 * thread. Callers and bus handlers hand an OnMapReadyCallback to requestMap, which runs it at once
 * when map is set, or otherwise queues it in pendingCallbacks and asks the base view for the map
 * through MapReadyCallback. Nearby-location and user-location events from an Otto bus become
 * LocationsMapCallback and MapCameraCallback requests. The bus is registered on attach only if
 * eventBus was set beforehand, and the attached flag pairs each unregister with that registration.
 */
package com.elnono.tenants.tenantname.ui.customViews.v4

import android.content.Context
import android.location.Location
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.home2.MapCameraCallback
import app.home2.MapReadyCallback
import app.home2.MapViewCallback
import app.home2.MapViewLifecycleCallback
import app.locations.LocationsMapCallback
import com.squareup.otto.Bus
import app.request.LocationHolder
import app.request.NearbyLocationsEvent
import app.view.ViewAttachHolder
import app.view.ViewAttachListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.MapView as BaseMapView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber
import com.squareup.otto.Subscribe
import java.util.HashMap
import java.util.LinkedList

class MapView : BaseMapView {

    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * Launched callbacks run on the main dispatcher one at a time, and the SupervisorJob keeps one
     * failing callback from cancelling the others.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate.limitedParallelism(1) + SupervisorJob())
    /**
     * While true, a touch sequence on the map keeps the parent from intercepting between
     * ACTION_DOWN and ACTION_UP.
     */
    var interceptTouch = true
    /**
     * requestMap treats null as "not ready yet" and queues the callback instead of running it.
     */
    var map: GoogleMap? = null
    /**
     * Appends are made under a lock on the MapView class object, which is one lock shared by every
     * instance.
     */
    val pendingCallbacks = LinkedList<OnMapReadyCallback>()
    /**
     * Declared without an initializer, so the init block must assign it.
     */
    val markers: HashMap<com.dorvono.peppersdk.model.locations.Location, app.drawable.MapMarkerHolder>
    var eventBus: Bus? = null
    var attached = false

    var mapClickListener : View.OnClickListener? = null
    constructor(context: Context, attribs: AttributeSet?) : super(context, attribs)

    init {
        // Six MapViewLifecycleCallback instances for this view, indexed 0 to 5, are handed to the
        // holder with this view.
        val attachHolder = ViewAttachHolder(
            this,
            MapViewLifecycleCallback(this, 0),
            MapViewLifecycleCallback(this, 1),
            MapViewLifecycleCallback(this, 2),
            MapViewLifecycleCallback(this, 3),
            MapViewLifecycleCallback(this, 4),
            MapViewLifecycleCallback(this, 5)
        )
        markers = HashMap()
        // Observe the view's lifecycle owner now if attached, otherwise once the view gets attached.
        val view = attachHolder.viewRef.get()
        if (view != null) {
            if (view.isAttachedToWindow) {
                // If no lifecycle owner is found in the view tree, no observer is added.
                attachHolder.viewRef.get()?.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(attachHolder.lifecycleObserver)
            } else {
                // When the view is not yet attached, observation waits for an attach listener.
                view.addOnAttachStateChangeListener(ViewAttachListener(view, attachHolder, 0))
            }
        }
    }

    /**
     * Initialized in declaration order, so it is set only after the init block above has run.
     */
    val mapCallback = MapViewCallback(3, this)

    private fun logD(message: String) {
        val tag = "MapView"
        if (tag.isBlank()) {
            Timber.d(message)
        } else {
            Timber.tag(tag)
            Timber.d(message)
        }
    }

    /**
     * Example: two calls before the map exists queue two callbacks and issue two getMapAsync
     * requests; once map is non-null, later calls skip the queue and launch on scope.
     */
    fun requestMap(callback: OnMapReadyCallback) {
        logD("getMapAsync() called")
        val currentMap = this.map
        if (currentMap != null) {
            scope.launch { callback.onMapReady(currentMap) }
        } else {
            synchronized(MapView::class.java) {
                this.pendingCallbacks.add(callback)
            }
            // A new getMapAsync request is issued on every call made while map is still null.
            super.getMapAsync(MapReadyCallback(this))
        }
    }

    /** Moves the camera with [action] once the map is ready (at once if it already is). */
    fun moveCamera(action: OnMapReadyCallback) = requestMap(action)

    fun setOnMapClickListener(c : View.OnClickListener?){
        mapClickListener = c;
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (interceptTouch) {
            when (ev?.getAction()) {
                // Keeps a scrolling parent from taking over the drag so the gesture pans the map
                // instead.
                MotionEvent.ACTION_DOWN -> {
                    val parent = parent
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_UP -> {
                    val parent = parent
                    parent?.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Registration happens only if eventBus is already non-null here; setting it after attach does
     * not register until the next attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        eventBus?.let {
            attached = true
            it.register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Otto throws when unregistering an object that was never registered, so unregister runs
        // only after a matching register.
        if (attached) {
            eventBus?.let {
                attached = false
                it.unregister(this)
            }
        }
    }

    @Subscribe
    fun onNearbyLocationsUpdatedEvent(event: NearbyLocationsEvent) {
        logD("onNearbyLocationsUpdatedEvent")
        // A null list counts as empty, and null entries are dropped before the list reaches the
        // map callback.
        val locations = event.locations ?: emptyList()
        logD("onDataReady() called with: locations = " + locations.size)
        if (!locations.isEmpty()) {
            requestMap(LocationsMapCallback(1, locations.filterNotNull(), this))
        }
    }

    @Subscribe
    fun onUserLocationUpdatedEvent(event: LocationHolder) {
        logD("onUserLocationUpdatedEvent")
        val location = event.location
        logD("onUserLocationReady() called with: hasLocation = " + (location != null))
        if (location != null) {
            val latitude = location.latitude as Double
            val longitude = location.longitude as Double
            requestMap(MapCameraCallback(this, latitude, longitude))
        }
    }


    /**
     * The bus that brings the map its location updates: [eventBus], under the name the home
     * module sets it by. Set it before the view is attached, when the map registers on it.
     */
    var mapSettings: Bus?
        get() = eventBus
        set(value) {
            eventBus = value
        }
}
