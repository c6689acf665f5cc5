package app.mappers

import io.reactivex.functions.Function

/**
 * The menu list's mappings, chosen by [kind]. Kind 2 pairs the loaded menu sections [menu] with
 * each new basket state, so the rows are rebuilt with fresh quantities whenever the basket changes.
 */
class MenuMappers(private val kind: Int, private val menu: Any?) : Function<Any, Any> {

    override fun apply(value: Any): Any = when (kind) {
        2 -> Pair(menu, value)
        else -> throw IllegalArgumentException("Unknown menu mapping $kind")
    }
}
