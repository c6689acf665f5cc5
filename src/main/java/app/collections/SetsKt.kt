package app.collections

/**
 * Returns a set containing all elements of the original set and then all elements of the given [elements] collection.
 */
public fun <T> Set<T>.plus(elements: Iterable<T>): LinkedHashSet<T> {
    // A Collection gives an exact combined size. Any other Iterable is guessed at twice this set's
    // size.
    val result = LinkedHashSet<T>(mapCapacity(when (elements) {
        is Collection<*> -> this.size + elements.size
        else -> this.size * 2
    }))
    // Adding this set first keeps its elements in front. Duplicates from elements are ignored.
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * Returns a set containing all elements of the original set except the first one equal to [element].
 */
public fun <T> Set<T>.minus(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(size))
    var removed = false
    return this.filterTo(result) {
        // Only the first equal element is dropped. The rest keep their order.
        if (!removed && it == element) { removed = true; false } else true
    }
}

/**
 * Returns a set containing all elements of the original set and then [element].
 */
public fun <T> Set<T>.plusElement(element: T): LinkedHashSet<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    // If element is already present, the result is an unchanged-order copy of this set.
    result.add(element)
    return result
}

/**
 * The initial capacity of a hash-based collection that is to hold [expectedSize] elements without
 * growing, at the default load factor of 0.75.
 */
private fun mapCapacity(expectedSize: Int): Int = when {
    expectedSize < 0 -> expectedSize
    expectedSize < 3 -> expectedSize + 1
    expectedSize < (1 shl 30) -> ((expectedSize / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}
