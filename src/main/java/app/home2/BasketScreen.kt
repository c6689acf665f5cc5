package app.home2

import app.locations.filter.SelectedLocationFilter
import app.locations2.ActionHandler
import app.menu.filter.FocusActionType
import app.menu.filter.FocusProperties
import app.menu.filter.OrderingUIFocusAction
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.view.ModuleItemFocusProperties
import io.reactivex.MaybeSource
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo
import types.ButtonType
import types.OrderScenario

/**
 * Opens the ordering journey picked for a module item: the location list of that journey,
 * narrowed to the item's tag [filters] and, with [usePoint], to the locations in range.
 * [focus] is the menu focus the item asks for once a location is chosen: the menu opens on it. An
 * order to the table goes on from the location picked to its table number and the order there, as
 * the home's own order to table does ([ModuleActionHandler.loadOrders]); a pre-order with a focus
 * opens at the location picked ([ModuleActionHandler.loadOrderEntry]), one without opens its details.
 */
class BasketScreen(
    private val host: ModuleActionHandler,
    private val filters: List<SelectedLocationFilter>?,
    private val usePoint: Boolean,
    val focus: Lazy<ModuleItemFocusProperties?>,
) : Consumer<OrderScenario> {
    override fun accept(scenario: OrderScenario) {
        val type = if (scenario == OrderScenario.PREORDER) ButtonType.PREORDER else ButtonType.TABLE_ORDER
        val startFocus = focus.value?.let(::focusAction)
        val onPicked: ((Any?) -> Unit)? = if (type == ButtonType.PREORDER) {
            startFocus?.let { { picked -> host.loadOrderEntry(picked as Location, null, it) } }
        } else { { picked: Any? ->
            Observable.just(picked!!)
                .switchMapMaybe { location -> CtaResultHandler(host, 1).invoke(location) as MaybeSource<Any> }
                .subscribeWithError(ActionHandler(host, startFocus, false, 3), CtaResultHandler(host, 2))
                .addTo(host.disposables)
        } }
        host.navigator.openItemTypeFilter(arrayOf(type), filters, usePoint, onPicked)
    }
}

/**
 * The ordering screen's focus for a module item's [focus]: a product (type PRODUCT, with its
 * categoryId and productId), a product group (a productGroupId and the productId in it) or else a
 * category.
 */
private fun focusAction(focus: ModuleItemFocusProperties): OrderingUIFocusAction {
    val ids = focus.properties as Map<*, *>?
    val id = { key: String -> ids?.get(key) as String? }
    val type = when {
        focus.type == 1 -> FocusActionType.PRODUCT
        id("productGroupId") != null -> FocusActionType.PRODUCT_GROUP
        else -> FocusActionType.CATEGORY
    }
    return OrderingUIFocusAction(type, FocusProperties(id("categoryId"), id("productId"), id("productGroupId")))
}
