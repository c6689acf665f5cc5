package dates

import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * Whole days from this date to now; a date in the future gives a negative count. A date of birth
 * gives the person's age in days.
 */
fun Calendar.toDays(): Long = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - timeInMillis)
