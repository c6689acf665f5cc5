package app.menu

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Runs a Kotlin function of the menu screens as whichever Rx callback its step needs: a filter,
 * a consumer of items or errors, or a mapping. [kind] only names the call site.
 */
class MenuCallbackAdapter(@JvmField val target: kotlin.Function<*>, @JvmField val kind: Int) :
    Predicate<Any>, Consumer<Any>, Function<Any, Any?> {

    @Suppress("UNCHECKED_CAST")
    private fun call(value: Any?): Any? = (target as (Any?) -> Any?).invoke(value)

    override fun test(value: Any): Boolean = call(value) as Boolean

    override fun accept(value: Any) {
        call(value)
    }

    override fun apply(value: Any): Any? = call(value)
}
