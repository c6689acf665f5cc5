package app.locations2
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
import kotlinx.coroutines.launch

class LocationsViewModel(
    storageHelper                   : StorageDataStore,
    private val sdkHelper           : SDKHelper,
    private val permissionsManager  : PermissionsManager,
    private val currentSession      : CurrentSession,
    private val loadingManager      : LoadingDialogManager,
    private val anchorLocationsManager: AnchorLocationsManager,
    private val favoritesManager    : Favorite,
    private val resourceManager     : ResourceManager,
    private val eventBus            : EventBus
) : BaseViewModel(1) {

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
    val locationEnabled     = MutableStateFlow(favoritesManager.storageHelper.isLoggedIn && favoritesManager.count > 0)
    val itemsLoading        = MutableStateFlow(false)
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
    val selectedLocation    = MutableStateFlow<LocationItem?>(null)
    val lastError           = MutableStateFlow<Throwable?>(null)
    val pendingLocation     = MutableStateFlow(Event<LocationItem?>(null))
    val fineLocationFlow    = MutableStateFlow<Boolean?>(null)
    /**
     * Emits only after a permission result sets fineLocationFlow. Until then, every combine using
     * it stays silent.
     */
    val fineLocationEnabled = fineLocationFlow.filterNotNull()
    val latitudeFlow        = MutableStateFlow<Double?>(null)
    val longitudeFlow       = MutableStateFlow<Double?>(null)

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

    val itemsState = combine(items, itemsLoading, ::ItemsState)

    /**
     * A new timestamp cancels the updates and anchor lookups still running for the previous one.
     */
    val updatedAnchorLocations = lastUpdateTimestamp
        .flatMapLatest { locationUpdates(it) }
        .flatMapLatest { anchorLocationsFor(it) }

    // Replacing the value disposes the previous subscription through the shared disposables
    var locationUpdatesDisposable: Disposable? by DisposableDelegate(disposables)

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
    }

    override fun onResult(location: LocationItem?) {
        pendingLocation.value = Event(location?.withSelected(false))
    }

    override fun onItems(items: List<SelectedLocationFilter>, loadingFlag: Boolean) {
        // The flag is set before the list, so a collector of itemsState may briefly see the new
        // flag with the old items.
        itemsLoading.value = loadingFlag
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
                permission          = state,
                defaultDescription  = state.defaultDescription,
                defaultHelpText     = state.defaultHelpText
            )
            .subscribe(
                { fineLocationFlow.value = it },
                {        lastError.value      = it        }
            )
            .also {
                disposables.add(it)
            }
    }

    /**
     * On success this calls onEnabled(true), so a fine-location permission request always follows
     * a favorite change.
     */
    fun setLocationFavorite(settingKey: String, shouldBeFavorite: Boolean) {
        (if(shouldBeFavorite) favoritesManager.add(settingKey)
        else favoritesManager.remove(settingKey))
            .withLoadingDialog(loadingManager.show(2131887268))
            .subscribe(
                { onEnabled(true) },
                {        lastError.value = it }
            )
            .also {
                disposables.add(it)
            }
    }
}
