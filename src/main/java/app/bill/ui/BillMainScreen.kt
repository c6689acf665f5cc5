package app.bill.ui

/**
 * Screens of the bill activity: the bill itself, choosing the items to pay, the checkout, and
 * none yet while the order loads.
 */
enum class BillMainScreen {
    MAIN,
    SPLIT_BY_ITEM,
    CHECKOUT,
    UNDEFINED,
}
