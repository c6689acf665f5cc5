package app.text.chars

/** A range of values of type `Char`. */
class CharRange(val first: Char, val last: Char) : Iterable<Char> {

    override fun iterator(): Iterator<Char> = (first..last).iterator()

    val isEmpty: Boolean get() = first > last

    fun contains(value: Char): Boolean = first <= value && value <= last

    /**
     * All empty ranges are equal whatever their bounds, which is why every empty range hashes to
     * -1.
     */
    override fun equals(other: Any?): Boolean =
        other is CharRange && (isEmpty && other.isEmpty || first == other.first && last == other.last)

    override fun hashCode(): Int =
        if (isEmpty) -1 else (31 * first.code + last.code)

    override fun toString(): String = "$first..$last"

    companion object {
        init {
            // An empty range, built once when the class loads.
            CharRange('\u0001', '\u0000')
        }
    }
}
