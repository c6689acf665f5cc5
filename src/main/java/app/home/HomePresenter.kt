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

    override fun onCleared() {
        (this.scope as CoroutineScope).launch {
            locationsFlow.collect(HandlerCallback(0, this@HomePresenter))
        }
    }

    /** Runs [action] on the location screen now, or once it is attached again. */
    fun dispatch(action: (Any?) -> Any?) {
        runOnView(action)
    }
}
