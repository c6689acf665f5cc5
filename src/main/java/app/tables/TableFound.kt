package app.tables

import com.dorvono.peppersdk.model.locations.Location

/**
 * A scanned table code that resolved to a table: the [location] it belongs to and the
 * [lineItemId] of the table, which orders to that table are sent with.
 */
data class TableFound(val location: Location, val lineItemId: String) : TableScanResult
