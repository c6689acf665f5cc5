package checkin

/**
 * The answer of the prompted check-in when the user taps "other location" instead of checking in
 * at the suggested one.
 */
object OtherLocationSelected
