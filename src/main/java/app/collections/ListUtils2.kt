package app.collections

/** List helpers of the basket pricing. */
object ListUtils2 {

    /** Whether [first] and [second] hold equal elements in the same order (an unchanged basket). */
    @JvmStatic
    fun sameItems(first: List<*>, second: List<*>): Boolean =
        first.size == second.size && first.indices.all { first[it] == second[it] }
}
