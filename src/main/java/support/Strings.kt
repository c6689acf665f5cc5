package support

/** String building helpers for Java callers. */
object Strings {

    /** A builder holding [parts] in order; a null part is appended as "null", as StringBuilder does. */
    @JvmStatic
    fun builderOf(vararg parts: Any?): StringBuilder = text.BuilderAppender.appendAll(StringBuilder(), *parts)
}
