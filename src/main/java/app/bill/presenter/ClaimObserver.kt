package app.bill.presenter

/**
 * Observes an item claim; kept by the bill view model as its pending payment, so it is the same
 * observer type.
 */
typealias ClaimObserver = OrderObserver
