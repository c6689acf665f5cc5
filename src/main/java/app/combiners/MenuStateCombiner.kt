package app.combiners

import app.filters.CategoryRow
import app.filters.MenuListItem
import app.filters.ProductSelection
import common.ValueHolder
import io.reactivex.functions.Function3

/**
 * Joins three of the menu screen's state streams into the Triple its view binder reads; [kind]
 * picks which: 6 gives (has basket items, tab, filter count) for the toolbar, 7 gives (loaded
 * without error, has categories, has products) for the empty-menu placeholder.
 */
class MenuStateCombiner(private val kind: Int) : Function3<Any, Any, Any, Any> {

    override fun apply(first: Any, second: Any, third: Any): Any =
        when (kind) {
            6 -> Triple(first as Boolean, second, third as Int)
            7 -> {
                val items = first as List<*>
                val error = (second as ValueHolder<*>).value
                val loading = third as Boolean
                Triple(
                    !loading && error == null,
                    items.any { it is CategoryRow },
                    items.any { it is ProductSelection },
                )
            }
            else -> throw IllegalArgumentException("Unknown menu state combiner $kind")
        }
}
