package app.home2

import app.locations.filter.SelectedLocationFilter
import com.dorvono.peppersdk.model.view.ModuleItemFocusProperties
import io.reactivex.functions.Consumer
import types.ButtonType
import types.OrderScenario

/**
 * Opens the ordering journey picked for a module item: the location list of that journey,
 * narrowed to the item's tag [filters] and, with [usePoint], to the locations in range.
 * [focus] is the menu focus the item asks for once a location is chosen.
 */
class BasketScreen(
    private val host: ModuleActionHandler,
    private val filters: List<SelectedLocationFilter>?,
    private val usePoint: Boolean,
    val focus: Lazy<ModuleItemFocusProperties?>,
) : Consumer<OrderScenario> {
    override fun accept(scenario: OrderScenario) {
        val type = if (scenario == OrderScenario.PREORDER) ButtonType.PREORDER else ButtonType.TABLE_ORDER
        host.navigator.openItemTypeFilter(arrayOf(type), filters, usePoint)
    }
}
