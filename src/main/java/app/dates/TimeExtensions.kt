package app.dates

import java.text.DateFormat
import java.util.Date
import java.util.Locale

/** The time of day of this date in the user's locale: "12:30" when [short], else with seconds. */
fun Date.formatTime(short: Boolean): String =
    DateFormat.getTimeInstance(if (short) DateFormat.SHORT else DateFormat.MEDIUM, Locale.getDefault()).format(this)
