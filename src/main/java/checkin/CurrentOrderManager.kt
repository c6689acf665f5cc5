package checkin

import app.analytics.TenantConfig
import app.checkout.UserPrefsStore
import app.events.OrderSelectionEvent
import app.events.OrderUpdateEvent
import com.dorvono.peppersdk.model.order.OrderV4
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the order being tracked (order to table) and the pre-order in progress, starting from the
 * stored ones and following the order events posted on [eventBus] once registered there.
 */
class CurrentOrderManager(
    @JvmField val storage: UserPrefsStore,
    @JvmField val eventBus: Bus,
    @Suppress("unused") configDataManager: TenantConfig,
) {
    @JvmField val currentOtt = MutableStateFlow(storage.getOrder())
    @JvmField val currentPreOrder = MutableStateFlow(storage.getPendingOrder())

    val currentOttFlow: StateFlow<OrderV4?> = currentOtt.asStateFlow()
    val currentPreOrderFlow: StateFlow<OrderV4?> = currentPreOrder.asStateFlow()

    fun updateCurrentOtt(order: OrderV4?) {
        currentOtt.value = order
    }

    fun updateCurrentPreOrder(order: OrderV4?) {
        currentPreOrder.value = order
    }

    /** Reloads both orders from storage. */
    fun refresh() {
        updateCurrentOtt(storage.getOrder())
        updateCurrentPreOrder(storage.getPendingOrder())
    }

    @Subscribe
    fun onOrderUpdate(event: OrderUpdateEvent) {
        updateCurrentOtt(event.order)
    }

    @Subscribe
    fun onOrderSelection(event: OrderSelectionEvent) {
        updateCurrentPreOrder(event.order)
    }

    companion object {
        /** Static forms of the two updates, as the order coroutines call them with their manager. */
        @JvmStatic
        fun updateCurrentOtt(manager: CurrentOrderManager, order: OrderV4?) = manager.updateCurrentOtt(order)

        @JvmStatic
        fun updateCurrentPreOrder(manager: CurrentOrderManager, order: OrderV4?) = manager.updateCurrentPreOrder(order)
    }
}
