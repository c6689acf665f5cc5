package app.tables

import com.dorvono.peppersdk.model.locations.Location

/**
 * A table to order to: the [location] it belongs to and the [lineItemId] of the table (its number),
 * which orders to that table are sent with. It also ends the start-order dialog (as
 * [app.checkout.result.OrderToTableEvent]).
 */
data class TableFound(val location: Location, val lineItemId: String?) : TableScanResult,
    app.checkout.result.StartOrderDestroySignal
