package checkin

/**
 * A check-in that could not be made. [handled] is true when the user has already been told (a
 * dialog was shown), so later error handlers show no second message.
 */
open class CheckInError(message: String?, val handled: Boolean) : RuntimeException(message)
