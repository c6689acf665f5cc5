package app.home

import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.base.BasePresenter
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.favourites.FavoriteRepository
import app.checkout.bill.MapIntentLauncher
import app.navigation.Navigator
import com.squareup.otto.Bus
import com.dorvono.peppersdk.model.locations.Location
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import io.reactivex.Single
import app.dialog.StatusDialog

public class HomePresenter public constructor(
    public val eventBus: Bus,
    public val pepperSdkHelper: PepperRepository,
    public val storageHelper: UserPrefsStore,
    public val loadingManager: DialogHelper,
    public val externalLinksUtils: MapIntentLauncher,
    public val navigationCallback: Navigator,
    public val resourceManager: ResourceManager,
    public val stateStore: FavoriteRepository,
) : BasePresenter(1) {
    /**
     * Written only through this flow; locationsFlow is its read-only view.
     */
    public val locationFlow: MutableStateFlow<Location?> = MutableStateFlow(null)

    public val locationsFlow: StateFlow<Location?> = this.locationFlow.asStateFlow()

    public val favoriteFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    public override fun onCleared() {
        (this.scope as CoroutineScope).launch {
            locationUpdates.collect(HandlerCallback(0, this@HomePresenter))
        }
    }

    /** The location once loaded, for the screen that binds it. */
    public val locationUpdates: Flow<Location> = locationFlow.filterNotNull()

    /** The progress dialogs shown while the location loads. */
    public val loadingState: DialogHelper get() = loadingManager

    /** Where the details screen loads its location from. */
    public val locationsRepository: LocationsRepository = LocationsRepository()

    /** Loads single locations through the SDK helper. */
    public inner class LocationsRepository {
        /** The location [locationId], with [dialog] shown while the call runs. */
        public fun getLocation(locationId: String, dialog: StatusDialog?): Single<Location> =
            pepperSdkHelper.getLocation(locationId, dialog)!!.map { it as Location }
    }


    /** Runs [action] on the location screen now, or once it is attached again. */
    @JvmName("dispatchToScreen")
    fun dispatch(action: (Any?) -> Any?) {
        runOnView(action)
    }
}
