package app.home2

import app.locations.filter.SelectedLocationFilter
import app.locations2.ActionHandler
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
 * [focus] is the menu focus the item asks for once a location is chosen. An order to the table
 * goes on from the location picked to its table number and the order there, as the home's own
 * order to table does ([ModuleActionHandler.loadOrders]).
 */
class BasketScreen(
    private val host: ModuleActionHandler,
    private val filters: List<SelectedLocationFilter>?,
    private val usePoint: Boolean,
    val focus: Lazy<ModuleItemFocusProperties?>,
) : Consumer<OrderScenario> {
    override fun accept(scenario: OrderScenario) {
        val type = if (scenario == OrderScenario.PREORDER) ButtonType.PREORDER else ButtonType.TABLE_ORDER
        val onPicked: ((Any?) -> Unit)? = if (type == ButtonType.PREORDER) null else { picked ->
            Observable.just(picked!!)
                .switchMapMaybe { location -> CtaResultHandler(host, 1).invoke(location) as MaybeSource<Any> }
                .subscribeWithError(ActionHandler(host, null, false, 3), CtaResultHandler(host, 2))
                .addTo(host.disposables)
        }
        host.navigator.openItemTypeFilter(arrayOf(type), filters, usePoint, onPicked)
    }
}
