package app.comparators

/**
 * A [Comparator] whose order comes from a two-argument function returning an Int, such as a
 * StateReducer case. [kind] names the role this comparator plays at its call site.
 */
class FunctionComparator(
    val kind: Int,
    val compareFunction: Function2<Any?, Any?, Any?>,
) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = compareFunction.invoke(a, b) as Int
}
