/*
 * A payment choice naming item and modifier ids, which BillLinesMapper consumes one unit at a
 * time.
 */
package app.checkout3

internal class ItemIdSelection(val itemIds: List<String>):
    Payment
