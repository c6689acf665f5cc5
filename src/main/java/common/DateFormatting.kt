package common

import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * [date] in the user's locale: its time alone, or its date and time when [withDate] is true. A
 * missing date gives an empty string.
 */
fun format(date: Date?, withDate: Boolean): String {
    if (date == null) return ""
    val formatter = if (withDate) {
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Locale.getDefault())
    } else {
        DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
    }
    return formatter.format(date)
}
