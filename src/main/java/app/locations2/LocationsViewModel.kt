package app.locations2
import app.error.handling.ErrorHandler
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest
import io.reactivex.Single
import rxutil.DisposableBag
import checkin.PermissionGranted
import android.location.Location
import com.dorvono.peppersdk.model.common.PagedItemsListResponse
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import common.ValueHolder
import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.base.BasePresenter
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.favourites.FavoriteRepository
import app.state.LocationTracker
import checkin.LocationSessionController
import com.squareup.otto.Bus
import app.locations.LocationItem

import app.locations.filter.SelectedLocationFilter
import checkin.PermissionType
import app.locations.LocationSection
import checkin.PermissionsManager
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import androidx.paging.map

open class LocationsViewModel(
    storageHelper                   : UserPrefsStore,
    private val sdkHelper           : PepperRepository,
    @JvmField val permissionsManager: PermissionsManager,
    private val currentSession      : LocationTracker,
    private val loadingManager      : DialogHelper,
    private val anchorLocationsManager: LocationSessionController,
    private val favoritesManager    : FavoriteRepository,
    private val resourceManager     : ResourceManager,
    private val eventBus            : Bus
) : BasePresenter(1), LocationsViewModelOwner {

    /** The location session controller, for the stream callbacks that refresh the locations. */
    fun locationsSessionController(): LocationSessionController = anchorLocationsManager

    /** The tracker of the device location, for the stream callbacks that follow it. */
    fun locationTracker(): LocationTracker = currentSession

    val searchEvents        = MutableSharedFlow<Int>()
    val selectedFilters     = MutableStateFlow<List<SelectedLocationFilter>?>(null)
    val sections            = MutableStateFlow<List<LocationSection>>(emptyList())

    /**
     * This emits nothing until selectedFilters is set to a non-null list.
     */
    val sectionsWithFilters = combine(
        sections, selectedFilters.filterNotNull(), ::applySelectedFilters
    )

    val items               = MutableStateFlow<List<SelectedLocationFilter>>(emptyList())
    val filtersAvailable    = sectionsWithFilters.map(::hasSelectableFilters)
    /**
     * This is read once at construction and is never recomputed here.
     */
    val locationEnabled     = MutableStateFlow(favoritesManager.storageHelper.isLoggedIn() && favoritesManager.favorites.isNotEmpty())
    val myLocationsChecked  = MutableStateFlow(false)
    val lastUpdateTimestamp = MutableStateFlow(0L)

    /**
     * The text entered by the user in the search bar
     */
    val searchText          = MutableStateFlow("")

    /**
     * Sections reduced to the tags of the currently selected filters
     */
    val filteredSections = combine(
        sections,
        items.distinctUntilChangedBy(::selectedFiltersKey),
        selectedFilters.filterNotNull()
    ) { sectionList, selected, added ->
        mergeLocationSections(sectionList, selected, added)
    }

    val anchorLocations     = MutableStateFlow<List<LocationItem>>(emptyList())

    /** The order scenarios (item types) the screen was opened for; empty means all of them. */
    val selectedScenarios: MutableStateFlow<List<*>> = MutableStateFlow(emptyList<Any?>())
    val selectedLocation    = MutableStateFlow<LocationItem?>(null)
    val lastError           = MutableStateFlow<Throwable?>(null)
    val pendingLocation     = MutableStateFlow(ValueHolder<Location?>(null))
    val fineLocationFlow    = MutableStateFlow<Boolean?>(null)
    /**
     * Emits only after a permission result sets fineLocationFlow. Until then, every combine using
     * it stays silent.
     */
    val fineLocationEnabled = fineLocationFlow.filterNotNull()
    /**
     * Whether coarse location is granted, as the permission callbacks last found it (null until
     * they first report); [fineLocationFlow] holds the same for fine location.
     */
    val coarseLocationFlow  = MutableStateFlow<Boolean?>(null)
    val latitudeFlow        = MutableStateFlow<Double?>(null)
    val longitudeFlow       = MutableStateFlow<Double?>(null)

    /** The device location, as [latitudeFlow] and [longitudeFlow] last gave it; null until known. */
    val deviceLocation: Flow<Location?> = combine(latitudeFlow, longitudeFlow) { latitude, longitude ->
        if (latitude == null || longitude == null) null
        else Location("device").also { it.latitude = latitude; it.longitude = longitude }
    }

    val latLngFlow = combine(
        latitudeFlow.filterNotNull(),
        longitudeFlow.filterNotNull(),
        ::Pair
    )

    /**
     * Each input is de-duplicated separately, so re-sending the same coordinate or flag does not
     * build a new request.
     */
    val nearbyLocations = combine(
        fineLocationEnabled.distinctUntilChanged(),
        latitudeFlow.filterNotNull().distinctUntilChanged(),
        longitudeFlow.filterNotNull().distinctUntilChanged(),
        ::NearbyLocationsRequest
    )

    val itemsState = combine(items, myLocationsChecked, ::ItemsState)

    /**
     * A new timestamp cancels the updates and anchor lookups still running for the previous one.
     */
    val updatedAnchorLocations = lastUpdateTimestamp
        .flatMapLatest { locationUpdates(it) }
        .flatMapLatest { anchorLocationsFor(it) }

    // Replacing the value disposes the previous subscription through the shared disposables
    var locationUpdatesDisposable: Disposable? by DisposableBag(disposables)

    /**
     * Both jobs run in scope until it is cancelled, and each call launches another pair.
     */
    override fun startCollecting() {
        scope.launch {
            runSearchDebounce()
        }

        scope.launch {
            runLocationResults()
        }

        // The session's location fixes become the device location the searches start from
        scope.launch {
            locationUpdates(0L).collect {
                latitudeFlow.value = it.latitude
                longitudeFlow.value = it.longitude
            }
        }
    }

    override fun onResult(location: LocationItem?) {
        selectedLocation.value = location?.copy(selected = false)
    }

    override fun onItems(items: List<SelectedLocationFilter>, myLocationsChecked: Boolean) {
        // The flag is set before the list, so a collector of itemsState may briefly see the new
        // flag with the old items.
        this.myLocationsChecked.value = myLocationsChecked
        this.items.value = items
    }

    override fun onEnabled(enabled: Boolean) {
        // Branch order matters: a granted coarse permission always leads to a fine request, even
        // when enabled is false.
        val state = when {
            permissionsManager.hasPermissions(PermissionType.LOCATION_COARSE) -> PermissionType.LOCATION_FINE
            fineLocationFlow.value == true || enabled                    -> PermissionType.LOCATION_FINE
            else -> PermissionType.LOCATION_COARSE
        }
        // The granted result replaces fineLocationFlow and failures go to lastError. The
        // subscription is held in disposables.
        permissionsManager
            .request(
                type                 = state,
                rationale            = state.first,
                deniedAfterRationale = state.second
            )
            .subscribe(
                { fineLocationFlow.value = it is PermissionGranted },
                {        lastError.value      = it        }
            )
            .also {
                disposables.add(it)
            }
    }

    /**
     * Whether any locations are shown: true once the list has at least one section. The row menus
     * (favourite toggle) only open while it is true.
     */
    val visibleLocations: kotlinx.coroutines.flow.StateFlow<Boolean> = sections
        .map { it.isNotEmpty() }
        .stateIn(scope, kotlinx.coroutines.flow.SharingStarted.Eagerly, false)

    /** The user's favourite locations. */
    val favoritesRepository: FavoriteRepository
        get() = favoritesManager

    /** The filter sections the locations can be filtered by. */
    val filters: MutableStateFlow<List<LocationSection>>
        get() = sections

    /** The filters applied to the list, under the name the filter dialog uses. */
    val locationItems: MutableStateFlow<List<SelectedLocationFilter>>
        get() = items

    /** Adds the location to the favourites, or removes it; the name the location menu uses. */
    /** Makes [item] the selected location, or clears the selection when it is null. */
    fun selectLocation(item: LocationItem?) {
        selectedLocation.value = item
    }

    fun setLocationStatus(locationId: String, favourite: Boolean) = setLocationFavorite(locationId, favourite)

    /**
     * On success this calls onEnabled(true), so a fine-location permission request always follows
     * a favorite change.
     */
    fun setLocationFavorite(settingKey: String, shouldBeFavorite: Boolean) {
        (if(shouldBeFavorite) favoritesManager.add(settingKey)
        else favoritesManager.remove(settingKey))
            .withLoadingDialog(loadingManager.createAndPostDialog(2131887268))
            .subscribe(
                { onEnabled(true) },
                {        lastError.value = it }
            )
            .also {
                disposables.add(it)
            }
    }

    /**
     * The session's location fixes taken at or after [since] (a time in milliseconds), as the
     * session reports them.
     */
    private fun locationUpdates(since: Long): Flow<Location> = callbackFlow {
        val subscription = currentSession.observeLocation().subscribe(
            { currentSession.getLocation()?.let { trySend(it) } },
            { close(it) },
            { close() },
        )
        awaitClose { subscription.dispose() }
    }.filter { it.time >= since }

    /** The locations nearest to [location] (at most 50), for the anchor screen. */
    private fun anchorLocationsFor(location: Location): Flow<List<LocationItem>> = flow {
        val search = sdkHelper.searchLocations(null, null, false, null, location, null, 50, null)
        val response = search?.let { single ->
            suspendCancellableCoroutine<Any?> { continuation ->
                val subscription = single.subscribe(
                    { continuation.resume(it) },
                    { continuation.resumeWithException(it) },
                )
                continuation.invokeOnCancellation { subscription.dispose() }
            }
        } as PagedItemsListResponse<*>?
        emit(response?.items.orEmpty().filterIsInstance<com.dorvono.peppersdk.model.locations.Location>().map { LocationItem(it) })
    }

    /** The screen's views are ready: the search and location jobs start. */
    open fun onViewReady() {
        startCollecting()
    }

    /** When the marketing opt-in was last prompted, in epoch milliseconds; 0 until then. */
    val optInPromptedAt = MutableStateFlow(0L)

    /** Commands to the screen (such as an opt-in prompt) go out on the app's event bus. */
    val commands: Bus get() = eventBus

    /**
     * The searches the list asks for, one for each change of its filters, device location,
     * "my locations" switch, map centre or search text (see [PipelineWorker] kind 1).
     */
    val locationsFlow: Flow<app.locations.list.LocationRequestData> = flow<Any?> { PipelineWorker(this@LocationsViewModel, 1)(this, null) }
        .map { it as app.locations.list.LocationRequestData }

    /**
     * The pages of locations for the latest search, with the selected location marked; a new
     * search drops the pages of the previous one.
     */
    @Suppress("UNCHECKED_CAST")
    val pagingData: Flow<androidx.paging.PagingData<Any>> = locationsFlow
        .flatMapLatest { request -> flow<Any?> { PipelineWorker(this@LocationsViewModel, 2)(this, request) } }
        .map { value ->
            val (data, inputs) = value as Pair<androidx.paging.PagingData<LocationItem>, Pair<LocationItem?, Boolean?>>
            val selectedId = inputs.first?.location?.id
            data.map<LocationItem, Any> { item -> item.copy(selected = selectedId != null && item.location.id == selectedId) }
        }

    /**
     * One page of the locations that [request] searches for, from [startKey] (the first page when
     * null), at most [limit] of them; null when the SDK has no search to make.
     */
    internal suspend fun searchLocationsPage(
        request: app.locations.list.LocationRequestData,
        startKey: String?,
        limit: Int,
    ): PagedItemsListResponse<*>? {
        // The picked tag ids are sent under the sections they belong to.
        val sections = filters.value
            .map { section -> section.copy(tags = section.tags.filter { it.id in request.filters }) }
            .filter { it.tags.isNotEmpty() }
        val search = sdkHelper.searchLocations(
            request.query,
            sections.ifEmpty { null },
            request.locations != null,
            selectedScenarios.value.filterIsInstance<Enum<*>>().ifEmpty { null },
            request.centerLocation ?: request.userLocation,
            startKey,
            limit,
            null,
        ) ?: return null
        return suspendCancellableCoroutine<Any?> { continuation ->
            val subscription = search.subscribe(
                { continuation.resume(it) },
                { continuation.resumeWithException(it) },
            )
            continuation.invokeOnCancellation { subscription.dispose() }
        } as PagedItemsListResponse<*>?
    }

    /** Looks up the locations nearest to the given point and publishes them as [anchorLocations]. */
    suspend fun loadAnchorLocations(latitude: Double, longitude: Double) {
        val location = Location("nearby")
        location.latitude = latitude
        location.longitude = longitude
        anchorLocationsFor(location).collect { anchorLocations.value = it }
    }
}

/** Adds [locationId] to the signed-in user's favourite locations (PUT users/{id}). */
private fun FavoriteRepository.add(locationId: String): Single<*> = saveFavorites(favorites + locationId)

/** Removes [locationId] from the signed-in user's favourite locations (PUT users/{id}). */
private fun FavoriteRepository.remove(locationId: String): Single<*> = saveFavorites(favorites - locationId)

/** Sends [ids] as the user's favourite locations and keeps them once the server has them. */
private fun FavoriteRepository.saveFavorites(ids: Set<String>): Single<*> {
    val request = UpdateUserDetailsRequest()
    request.setFavouriteLocations(ids.toList())
    return sdkHelper.updateUserDetails(request, null)!!.doOnSuccess { favorites = ids }
}

/** Shows [dialog] while this request runs. */
private fun Single<*>.withLoadingDialog(dialog: android.app.Dialog?) = compose(ErrorHandler.dialogTransformer(dialog))

/** How many filters [applied] holds, as it changes. */
fun appliedCount(applied: Flow<List<SelectedLocationFilter>>): Flow<Int> = applied.map { it.size }
