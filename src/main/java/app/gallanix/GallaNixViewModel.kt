/*
 * Holds the sheet's state as Rx streams. An order set on recentOrderSubject becomes items in
 * itemsSubject, each marked selected, and summaryStream derives the selected quantity and total
 * price from them.
 */
package app.gallanix

import app.base.BasePresenter
import app.analytics.TenantConfig
import app.menu.filter.RecentOrder
import app.menu.filter.RecentOrderItem
import app.recentorders.getPrice
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class GallaNixViewModel(configDataManager: TenantConfig):
        BasePresenter(1) {
    val recentOrderSubject = BehaviorSubject.create<RecentOrder>()
    /**
     * Starts empty, so summaryStream first emits (0, 0.0).
     */
    val itemsSubject = BehaviorSubject.createDefault<List<Pair<RecentOrderItem, Boolean>>>(emptyList())
    val summaryStream =
            itemsSubject.map {
                val items = it.filter { (_, t) -> t }
                        .map { pair -> pair.first }
                val quantity = items.sumBy(RecentOrderItem::quantity)
                // Example: selected items priced 2.5 with quantity 2 and 1.0 with quantity 3 give
                // 8.0.
                val totalPrice = items.fold(0.0) { total, recentOrderItem ->
                    total + (recentOrderItem.product.getPrice() * recentOrderItem.quantity)
                }
                Pair(quantity, totalPrice)
            }
    /**
     * Reads isMenuEnabled once, at construction, and emits only that value.
     */
    val configStream = Observable
            .just(configDataManager.isMenuEnabled())

    init {
        // An error in the mapping goes to RecentOrderMapper, which logs it and ends this
        // subscription.
        disposables.add(
                recentOrderSubject.map { recentOrder -> recentOrder.products.map { it to true } }
                        .subscribe(
                                GallaNixHandler(this),
                                RecentOrderMapper())
        )
    }
}
