package collections

/** Small fixed lists for the graphs' choices among candidates. */
object Lists {
    /** The first [size] of [items], in order. */
    @JvmStatic
    fun of(size: Int, vararg items: Any?): List<Any?> = items.take(size)
}
