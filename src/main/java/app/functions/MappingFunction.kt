package app.functions

import io.reactivex.functions.Function

/**
 * Runs a Kotlin mapping function where Rx wants a [Function], such as a `map` step; [kind] only
 * names the call site.
 */
class MappingFunction(@JvmField val kind: Int, @JvmField val target: kotlin.Function<*>) :
    Function<Any, Any?>, (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = (target as (Any?) -> Any?).invoke(value)

    override fun apply(value: Any): Any? = invoke(value)
}
