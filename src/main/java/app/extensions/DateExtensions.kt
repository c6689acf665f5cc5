package app.extensions

import android.text.format.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** This date in short form for the user's locale, e.g. "12 Jun", or "12 Jun 2024" [withYear]. */
fun Date.shortFormatDate(withYear: Boolean): String {
    val locale = Locale.getDefault()
    val pattern = DateFormat.getBestDateTimePattern(locale, if (withYear) "dMMMyyyy" else "dMMM")
    return SimpleDateFormat(pattern, locale).format(this)
}
