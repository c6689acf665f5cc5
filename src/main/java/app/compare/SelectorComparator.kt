package app.compare

/**
 * Orders values by the Comparable that [selector] picks from each, nulls first, as compareBy
 * does. [kind] names the call site.
 */
class SelectorComparator(val kind: Int, private val selector: (Any?) -> Any?) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int =
        compareValues(selector(a) as Comparable<*>?, selector(b) as Comparable<*>?)
}
