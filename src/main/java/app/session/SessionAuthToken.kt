package app.session

/**
 * The title an account hub row shows ([SessionHolder.token]): the translated text of the
 * section, used wherever text is expected.
 */
class SessionAuthToken(private val text: CharSequence) : CharSequence by text {

    override fun toString(): String = text.toString()

    override fun equals(other: Any?): Boolean = other is SessionAuthToken && other.text.toString() == text.toString()

    override fun hashCode(): Int = text.toString().hashCode()
}
