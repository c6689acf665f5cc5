package checkin

import android.content.Context
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.checkout.bill.OrderSummaryBuilder
import com.dorvono.peppersdk.model.order.OrderV4
import com.squareup.otto.Bus
import events.UserTabChangedEvent
import io.reactivex.disposables.CompositeDisposable

/**
 * The application's tab controller (the graph's AppController). Follows the user's open tab, starting from the stored one, and tells the screens on [eventBus]
 * whenever it changes. Work started for it is kept in [compositeDisposable].
 */
class TabTrackingManager(
    val context: Context,
    val resourceManager: ResourceManager,
    val storage: UserPrefsStore,
    val notificationsManager: NotificationHelper,
    val eventBus: Bus,
    val orderSummaryBuilder: OrderSummaryBuilder,
    val configDataManager: TenantConfig,
    val sdkHelper: PepperRepository,
) {
    val compositeDisposable = CompositeDisposable()

    /** The open tab last seen, null when there is none. */
    var currentTab: OrderV4? = null
        private set

    fun updateTab(order: OrderV4?) {
        currentTab = order
        eventBus.post(UserTabChangedEvent(order))
    }
}
