package app.util

import com.dorvono.peppersdk.model.locations.Location

/**
 * Name of the zone of this location that holds [tableNumber], or null when none does. Each zone
 * lists table ranges: a range of two entries covers every table from the first to the last (compared
 * as numbers when both ends and the table are numbers), a range of one entry covers that table only.
 */
fun Location.getZoneForTable(tableNumber: String): String? {
    val table = tableNumber.trim()
    val tableValue = table.toLongOrNull()
    return zones?.entries?.firstOrNull { (_, ranges) ->
        ranges.orEmpty().any { range ->
            val from = range.firstOrNull()?.trim() ?: return@any false
            val to = range.lastOrNull()?.trim() ?: from
            val fromValue = from.toLongOrNull()
            val toValue = to.toLongOrNull()
            if (tableValue != null && fromValue != null && toValue != null) {
                tableValue in fromValue..toValue
            } else {
                table.equals(from, ignoreCase = true) || table.equals(to, ignoreCase = true)
            }
        }
    }?.key
}
