package app.bill.presenter

/**
 * A presenter that turns the bill's order into splittable units (DispatchFunction case 24). It
 * supplies the helper that picks which of the order's items can be split.
 */
interface SplitBillPresenter {
    val orderItemHelper: OrderItemHelper
}
