package app.locations2

import app.home.HandlerCallback
import app.util2.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

/*
 * The locations screen's coroutine jobs. LocationFilterFragment.initViews launches each once in
 * its lifecycle scope; the second argument is the continuation the launch supplies (none here).
 */

/** Keeps the map's markers in step with the located coordinates. */
class ObserveMarkersJob(private val fragment: LocationFilterFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = FlowCollectTask(fragment)
}

/** Applies the latest selected location to the screen, for each view. */
class ObserveSelectionJob(private val fragment: LocationFilterFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ViewCreatedStateTask(fragment)
}

/** Moves the bottom sheet to the state [LocationFilterFragment.sheetState] asks for. */
class ObserveSheetStateJob(private val fragment: LocationFilterFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.sheetState.collect { state ->
            val behavior = AppUtils.getBehavior(fragment.binding.bottomSheetCard) as BottomSheetBehavior<*>
            if (behavior.state != state) behavior.state = state
        }
    }
}

/** Hands each new page set of locations to the list. */
class ObserveListJob(private val fragment: LocationFilterFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = mapStateCollectorStarter(fragment)
}

/** Renders the search query with the locations found for it, while the view is resumed. */
class ObserveSearchJob(private val fragment: LocationFilterFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewStateCollectorStarter(fragment)
}

/** Follows the list's loading state (query, visible locations, error) while resumed. */
class ObserveLoadingJob(private val fragment: LocationFilterFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ViewLifecycleStarter(fragment).invoke(scope)
}

/** Reacts to the fine-location result together with the last error, while resumed. */
class ObserveErrorsJob(private val fragment: LocationFilterFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ZipLifecycleStarter(fragment).invoke(scope)
}

/**
 * Sets the map up once the screen is resumed and hands it to the screen, which marks it ready so
 * the queued map jobs ([SerialJob]) run.
 */
class ObserveCameraJob(private val fragment: LocationFilterFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.mapController = ResumedDelayedMapSetup(fragment)
        fragment.isMapReady.value = true
    }
}

/**
 * Renders the sheet, items and location state, while the view is resumed; and follows the device:
 * the screen's range flag, whether the device's location can be used ([locationGranted]) and the
 * permission flags (FlagCombiner 0) go to HandlerCallback kind 2, which refreshes the location
 * session and puts its fixes into the search's centre.
 */
class ObserveLocationJob(private val fragment: LocationFilterFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.presenter as LocationsViewModelImpl
        scope.launch {
            combine(viewModel.limitLocationsRange, viewModel.locationGranted, viewModel.hasCoarseLocation,
                viewModel.hasFineLocation.filterNotNull(), FlagCombiner(5, null, 0) as suspend (Boolean, Boolean, Boolean, Boolean) -> List<Boolean>)
                .collect(HandlerCallback(2, viewModel))
        }
        fragment.runResumedStateJob()
    }
}

/**
 * Shows the map, search and list once a location permission is granted, and the permission
 * rationale while none is (LocationCallbacks kind 8).
 */
class ObservePermissionsJob(private val fragment: LocationFilterFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.presenter as LocationsViewModelImpl
        viewModel.locationGranted
            .collect { granted -> LocationCallbacks(fragment, 8).invoke(granted) }
    }
}

/** Shows the filter menu item only while filters can be picked. */
class ObserveFiltersJob(private val fragment: LocationFilterFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.runMenuVisibility()
}

/** Prefetches around the user as the fine-location result changes, while resumed. */
class ObserveRangeJob(private val fragment: LocationFilterFragment, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = LifecycleCollector2(fragment).invoke(scope)
}

/**
 * Whether a location permission (coarse or fine) is granted, as the screen last read them; the
 * fine one is unknown (null) until the first resume.
 */
val LocationsViewModelImpl.locationGranted: kotlinx.coroutines.flow.Flow<Boolean>
    get() = combine(hasCoarseLocation, hasFineLocation) { coarse: Boolean?, fine: Boolean? -> coarse == true || fine == true }
        .distinctUntilChanged()
