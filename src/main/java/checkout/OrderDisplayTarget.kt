package checkout

import com.dorvono.peppersdk.model.order.OrderV4Item

/** A basket line of a placed order, as the order result shows it. */
typealias OrderDisplayTarget = OrderV4Item
