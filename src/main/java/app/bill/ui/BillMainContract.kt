package app.bill.ui

import android.os.Bundle
import app.base.BasePresenter
import com.dorvono.peppersdk.model.order.OrderV4

/**
 * What the bill screen asks of its presenter. [V] is the view contract that the presenter's
 * actions are run on; an action dispatched while no view is attached waits until one is.
 */
abstract class BillMainContract<V>(requestCode: Int) : BasePresenter(requestCode) {

    /** Starts adding items to the order, once the guest has confirmed their age where needed. */
    abstract fun addItems()

    /** Recalculates the current order. */
    abstract fun loadOrder()

    /** Shows [order], which the screen was opened with or which has just been paid. */
    abstract fun updateOrder(order: OrderV4)

    /** Loads the order with id [orderId]. */
    abstract fun setOrderId(orderId: String)

    /** Shows [throwable] to the user, with the message [messageId] where it carries none. */
    abstract fun handleError(messageId: Int, throwable: Throwable)

    /** Keeps what the screen needs to be rebuilt in [outState]. */
    open fun onSaveInstanceState(outState: Bundle) {}

    /** [dispatch] under the name the bill's helpers use: runs [action] on the view, now or as soon as one is attached. */
    fun withView(action: (Nothing) -> Any?) = dispatch(action)

    /** The screen's name for [updateOrder]. */
    fun setOrder(order: OrderV4) = updateOrder(order)

    /** The screen's name for [setOrderId]. */
    fun loadOrder(orderId: String) = setOrderId(orderId)

    override fun saveState(outState: Bundle) = onSaveInstanceState(outState)
}
