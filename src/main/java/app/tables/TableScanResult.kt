package app.tables

/** What scanning a table code gave, e.g. a [TableFound] with the location and table to order to. */
interface TableScanResult
