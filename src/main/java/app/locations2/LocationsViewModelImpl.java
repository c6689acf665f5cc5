package app.locations2;

import app.analytics.DialogHelper;
import app.analytics.ResourceManager;
import app.checkout.PepperRepository;
import app.checkout.UserPrefsStore;
import app.favourites.FavoriteRepository;
import app.locations.filter.SelectedLocationFilter;
import app.state.LocationTracker;
import checkin.LocationSessionController;
import checkin.PermissionRequester;
import com.squareup.otto.Bus;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The locations screen's view model as the screen and its filter dialog see it: the state the
 * fragment reads and writes, as fields over the flows of {@link LocationsViewModel}.
 */
public class LocationsViewModelImpl extends LocationsViewModel {

    /** The filters applied to the list. */
    public final MutableStateFlow<List<SelectedLocationFilter>> locationItems;

    /** The filters applied to the list, under the name the screen combines them by. */
    public final MutableStateFlow<List<SelectedLocationFilter>> appliedFilters;

    /** Whether the list shows only the favourite locations (the "favourites only" switch). */
    public final MutableStateFlow<Boolean> favouritesHidden;

    /** The same switch, as the state the screen renders it from. */
    public final MutableStateFlow<Boolean> uiState;

    /** The filters picked in the filter dialog, before they are applied. */
    public final MutableStateFlow<List<SelectedLocationFilter>> filterState;

    /** The picked filters, whose labels name the services in the screen's analytics. */
    public final MutableStateFlow<List<SelectedLocationFilter>> savedLocations;

    /** The item types (order scenarios) the screen was opened for; empty for all of them. */
    public final MutableStateFlow<List<?>> itemTypes;

    /** Whether the list is limited to the locations in range, as the screen's arguments say. */
    public final MutableStateFlow<Boolean> limitLocationsRange = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /** Whether the coarse location permission is granted; re-read on every resume. */
    public final MutableStateFlow<Boolean> hasCoarseLocation = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    /** Whether the fine location permission is granted; re-read on every resume. */
    public final MutableStateFlow<Boolean> hasFineLocation;

    /** The search text, trimmed. */
    public final MutableStateFlow<String> searchQuery;

    /** How many filters are applied, for the filter button. */
    public final Flow<Integer> filterSummary;

    /** The SDK the screen's own requests (the location filters) go through, with its error handler. */
    public final PepperRepository network;

    /** Makes the screen's loading dialogs (with their strings). */
    public final DialogHelper stringProvider;

    @SuppressWarnings("unchecked")
    public LocationsViewModelImpl(UserPrefsStore storageHelper, PepperRepository sdkHelper,
                                  PermissionRequester permissionsManager, LocationTracker currentSession,
                                  DialogHelper loadingManager, LocationSessionController anchorLocationsManager,
                                  FavoriteRepository favoritesManager, ResourceManager resourceManager, Bus eventBus) {
        super(storageHelper, sdkHelper, permissionsManager, currentSession, loadingManager,
                anchorLocationsManager, favoritesManager, resourceManager, eventBus);
        this.stringProvider = loadingManager;
        this.network = sdkHelper;
        this.itemTypes = getSelectedScenarios();
        this.locationItems = getItems();
        this.appliedFilters = getItems();
        this.favouritesHidden = getMyLocationsChecked();
        this.uiState = getMyLocationsChecked();
        this.filterState = (MutableStateFlow<List<SelectedLocationFilter>>) (MutableStateFlow<?>) getSelectedFilters();
        this.savedLocations = this.filterState;
        this.hasFineLocation = (MutableStateFlow<Boolean>) (MutableStateFlow<?>) getFineLocationFlow();
        this.searchQuery = getSearchText();
        this.filterSummary = LocationsViewModelKt.appliedCount(getItems());
    }
}
