package checkin

import app.checkout.UserPrefsStore
import com.dorvono.peppersdk.model.order.OrderV4
import com.squareup.otto.Bus
import events.UserTabChangedEvent
import io.reactivex.disposables.CompositeDisposable

/**
 * Follows the user's open tab, starting from the stored one, and tells the screens on [eventBus]
 * whenever it changes. Work started for it is kept in [compositeDisposable].
 */
class TabTrackingManager(val storage: UserPrefsStore, val eventBus: Bus) {
    val compositeDisposable = CompositeDisposable()

    /** The open tab last seen, null when there is none. */
    var currentTab: OrderV4? = null
        private set

    fun updateTab(order: OrderV4?) {
        currentTab = order
        eventBus.post(UserTabChangedEvent(order))
    }
}
