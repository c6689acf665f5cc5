package app.locations2

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.flows.ValueRelay
import app.locations.list.LocationRequestData
import app.util2.AppUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import android.location.Location
import app.locations.filter.SelectedLocationFilter
import common.ValueHolder

/**
 * Flow steps of [LocationsViewModel]; [kind] chooses which one runs for the given value.
 */
internal class PipelineWorker(private val owner: LocationsViewModel, private val kind: Int) {
    /**
     * Kind 0 expects PagingData and kind 1 ignores request. Any other kind expects
     * LocationRequestData.
     */
    suspend operator fun invoke(downstream: FlowCollector<Any?>, request: Any?) {
        when (kind) {
            0 -> {
                val pagingData = request as PagingData<*>
                // combine emits only after both flows have emitted, and then again on every later
                // change of either one.
                val filtered = combine(owner.selectedLocation, owner.fineLocationFlow, FilterStep(3, null, 1))
                // Every combined value is relayed with the same pagingData.
                filtered.collect(ValueRelay(2, downstream, pagingData))
            }

            1 -> {
                val savedLocations = owner.savedLocations.distinctUntilChanged(LocationDistinctRules.savedLocations).debounce(200L)
                val accuracy = owner.accuracyFlow.distinctUntilChanged(LocationDistinctRules.accuracy)
                val pending = owner.pendingLocation.filterNotNull()
                val search = owner.searchText.filterNotNull().distinctUntilChanged(LocationDistinctRules.searchText)
                val combined = AppUtils.combineFlows(
                    savedLocations,
                    owner.filters,
                    accuracy,
                    owner.activeLog,
                    pending,
                    search,
                    LocationsStateCombiner(null)
                )
                // Suspends until combined completes.
                downstream.emitAll(combined)
            }

            else -> {
                val req = request as LocationRequestData
                downstream.emitAll(locationsFlow(owner, req))
            }
        }
    }
}

/** Paged locations for [request], cached in the view model's scope and filtered by the latest page data. */
private fun locationsFlow(
    owner: LocationsViewModel,
    request: LocationRequestData
): Flow<Any?> {
    // Pages of 50 items.
    val pager = Pager(PagingConfig(50), pagingSourceFactory = LocationsSourceFactory(owner, request))
    // cachedIn shares loaded pages within the view model's scope. transformLatest cancels
    // filtering of older page data when new data arrives.
    return pager.flow
        .cachedIn(owner.scope)
        .transformLatest { pagingData -> PipelineWorker(owner, 0)(this, pagingData) }
}

/** The filters applied to the list (none until the filter dialog applies some). */
private val LocationsViewModel.savedLocations: Flow<List<SelectedLocationFilter>>
    get() = items

/** The device location, as the latest latitude and longitude give it. */
private val LocationsViewModel.accuracyFlow: Flow<ValueHolder<Location?>>
    get() = latLngFlow.map { (latitude, longitude) ->
        val location = Location("device")
        location.latitude = latitude
        location.longitude = longitude
        ValueHolder<Location?>(location)
    }.onStart { emit(ValueHolder(null)) }

/** The favourite location ids while the list shows only "my locations", and null otherwise. */
private val LocationsViewModel.activeLog: Flow<Set<String>?>
    get() = myLocationsChecked.map { onlyFavourites -> if (onlyFavourites) favoritesRepository.favorites else null }
