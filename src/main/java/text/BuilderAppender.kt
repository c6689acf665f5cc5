package text

/** Appending to a StringBuilder, for Java callers. */
object BuilderAppender {

    /** Appends [parts] to [builder] in order; a null part is appended as "null", as StringBuilder does. */
    @JvmStatic
    fun appendAll(builder: StringBuilder, vararg parts: Any?): StringBuilder = builder.apply { parts.forEach { append(it) } }
}
