package app.checkout.result

import com.dorvono.peppersdk.model.order.OrderV4

/** The start-order flow ended with [order] placed or joined; the bill for it opens next. */
data class OrderSuccess(val order: OrderV4) : StartOrderDestroySignal
