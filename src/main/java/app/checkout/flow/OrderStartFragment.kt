package app.checkout.flow

/**
 * The start-order screen that asks for the table and starts an order to the table: the
 * confirmation dialog of an order-to-table start is shown in its child fragment manager.
 */
typealias OrderStartFragment = StartOrderInputDialog
