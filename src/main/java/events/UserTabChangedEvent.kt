package events

import com.dorvono.peppersdk.model.order.OrderV4

/** Posted when the user's open tab changes; [order] is null once no tab is open. */
class UserTabChangedEvent(val order: OrderV4?)
