package format

/** A text with one numeric format argument, filled in by [format]. */
interface Formattable {
    fun format(id: Int): String
}
