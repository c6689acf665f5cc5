package text

/** Checks on user-entered text. */
object TextChecks {
    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlank(value: CharSequence?): Boolean = value.isNullOrBlank()
}
