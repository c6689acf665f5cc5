package app.bill.ui

/**
 * Screens of the bill activity: the bill itself, choosing the items to pay, the checkout, and
 * none once the bill is paid in full (the activity closes, as BasketScreen.CLOSED).
 */
enum class BillMainScreen {
    MAIN,
    SPLIT_BY_ITEM,
    CHECKOUT,
    UNDEFINED,
}
