package listeners

/** Follows the text of an input page whose submit button needs text. */
interface TextInputListener {
    /** Enables the submit button only when [value] is not blank. */
    fun updateEnabledState(value: String)

    /** Submits [value] when the submit button is enabled, as the keyboard action does. */
    fun clickIfEnabled(value: String)
}
