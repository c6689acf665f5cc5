package app.enums

import java.io.Serializable

/**
 * Backed collection for enum entries.
 */
class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : 
    EnumEntryCollection<E>,
    kotlin.collections.AbstractList<E>(),
    Serializable {

    override val size: Int
        get() = entries.size

    override operator fun contains(element: E): Boolean {
        // Enum has only one instance per definition (and hence per ordinal).
        // Check the ordinal and the instance we have actually found at that ordinal's position.
        val ordinal = element.ordinal
        // getOrNull returns null for an ordinal past the end, so the check gives false instead of
        // throwing.
        return entries.getOrNull(ordinal) == element
    }

    override operator fun get(index: Int): E {
        val size = entries.size
        if (index < 0 || index >= size) {
            // The message carries both the index and the size.
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        if (entries.getOrNull(ordinal) == element) return ordinal
        return -1
    }

    override fun lastIndexOf(element: E): Int {
        // Each entry occurs once, so its first and last index are the same.
        return indexOf(element)
    }

    /**
     * Serialization writes EnumEntriesSerialized in place of this list, keeping only the enum
     * class.
     */
    private fun writeReplace(): Any = EnumEntriesSerialized(entries)
}
