package app.sorting

import com.dorvono.peppersdk.model.locations.LocationsTag
import com.dorvono.peppersdk.model.menu.TagCategory
import com.dorvono.peppersdk.model.view.Module
import com.dorvono.peppersdk.model.view.ModuleItem

/**
 * Orders backend items by the position the backend gives them (a module's or module item's index,
 * a tag's or tag category's sort). Items without a position sort first and keep their order.
 */
class ItemOrderComparator<T> : Comparator<T> {

    constructor()

    /** [kind] only names the call site in the decompiled callers; every comparator orders alike. */
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int) : this()

    override fun compare(a: T, b: T): Int = compareValues(positionOf(a), positionOf(b))

    private fun positionOf(item: Any?): Int? = when (item) {
        is Module -> item.index
        is ModuleItem -> item.index
        is TagCategory -> item.sort
        is TagCategory.Tag -> item.sort
        is LocationsTag -> item.sort
        else -> null
    }
}
