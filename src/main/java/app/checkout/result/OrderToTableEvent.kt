package app.checkout.result

/**
 * Ordering to a table starts at the location, for the table number entered: the same result as a
 * table found by its code ([app.tables.TableFound]), which the opener starts ordering to the table with.
 */
typealias OrderToTableEvent = app.tables.TableFound
