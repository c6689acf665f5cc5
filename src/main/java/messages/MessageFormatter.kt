package messages

/**
 * A message text that is either shown, formatted for a numeric [format] argument, or raised as an
 * error by [fail].
 */
interface MessageFormatter {
    /** The message with [id] put in its single format argument, e.g. "Item %d" with 5 gives "Item 5". */
    fun format(id: Int): String

    /** Throws an exception carrying the message; never returns normally. */
    fun fail(): Any
}
