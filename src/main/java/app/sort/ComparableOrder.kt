/*
 * Compares comparables in natural or reverse order; reversed() swaps between the two shared
 * instances.
 */
package app.sort

import java.util.Comparator

internal class ComparableOrder<T : Comparable<T>>(private val direction: Int) : Comparator<T> {

    /**
     * Any direction but 0 flips the order: compare(1, 2) is negative for 0, positive for 1.
     */
    override fun compare(a: T, b: T) = if (direction == 0) a.compareTo(b) else b.compareTo(a)

    @Suppress("UNCHECKED_CAST")
    override fun reversed(): Comparator<T> = (if (direction == 0) DESCENDING else ASCENDING) as Comparator<T>

    companion object {
        @JvmField val ASCENDING = ComparableOrder<Comparable<Any>>(0)
        @JvmField val DESCENDING = ComparableOrder<Comparable<Any>>(1)
    }
}
