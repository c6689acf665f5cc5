package app.bill.presenter

/**
 * The presenter of the "split by item" screen, as the screen and its steps name it: the bill's
 * [BillPresenter]. The bill's items are offered one row per unit; the user selects units (their
 * item ids go into its dataSubject), which are claimed on the order and paid for.
 */
typealias BillSplitByItemViewModel = BillPresenter
