package billmain

/** Screens of the bill flow that the bill activity navigates between. */
enum class BasketScreen {
    VIEW_BILL,
    SPLIT_SELECTION,
    CHECKOUT,
    CLOSED,
}
