package app.dates

import android.text.format.DateUtils
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * This date in the user's locale, e.g. "12 Jun 2024". With [relative], today and yesterday read
 * as such ("Today", "Yesterday").
 */
fun Date.formatDate(relative: Boolean): String {
    val now = System.currentTimeMillis()
    if (relative && (DateUtils.isToday(time) || DateUtils.isToday(time + DateUtils.DAY_IN_MILLIS))) {
        return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.DAY_IN_MILLIS).toString()
    }
    return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault()).format(this)
}
