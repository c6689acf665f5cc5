package app.jsonformat

/** Writes strings as JSON string literals. */
object JsonStringEscaper {

    /**
     * Appends [value] to [sb] wrapped in double quotes, escaping quotes, backslashes and control
     * characters as JSON requires.
     */
    @JvmStatic
    fun appendQuoted(value: String, sb: StringBuilder) {
        sb.append('"')
        for (c in value) {
            when (c) {
                '"' -> sb.append("\\\"")
                '\\' -> sb.append("\\\\")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\t' -> sb.append("\\t")
                '\b' -> sb.append("\\b")
                '\u000C' -> sb.append("\\f")
                else -> if (c < ' ') {
                    sb.append("\\u")
                    sb.append(Integer.toHexString(c.code).padStart(4, '0'))
                } else {
                    sb.append(c)
                }
            }
        }
        sb.append('"')
    }
}
