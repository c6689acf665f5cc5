/*
 * Builds the pre-order menu list's rows and picks the streams that feed them, running one case
 * chosen by the index given at construction. Cases 0, 1 and the fallback push into the presenter's
 * loading, categories and listItems subjects, while cases 2, 4, 6 and 7 return streams from its
 * use case. Case 4 picks the menu source by category group and hands the last group kind to case 6
 * through switchMap, so that branch emits only after isSingleCategoryGroup does.
 */
package app.preorder2

import app.catalog.MenuSection
import app.menu.filter.RecentOrder
import common.ValueHolder
import app.filters.CategoryRow
import app.filters.MenuCategory
import app.filters.MenuListItem
import app.filters.ProductSelection
import app.filters.RecentOrder as RecentOrderRow
import app.mappers.MenuMappers
import app.menu.CategoryGroupFunctions
import app.menu.MenuCategoryGroup
import app.preorder.handlers.PreOrderPredicateHandler
import io.reactivex.Observable

/**
 * The index fixes the behavior for the object's lifetime; any index outside 0 to 7 falls to the
 * last branch, which sets loading to true.
 */
class PreOrderMainFunction(val presenter: PreOrderBasketPresenter, val index: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (index) {
            0 -> {
                presenter.loading.onNext(false)
                return Unit
            }
            1 -> {
                val items = value as List<MenuListItem>
                // Categories come only from header rows, so [header A, p1, p2, header B] publishes
                // [A, B], and they are pushed before listItems.
                presenter.categories.onNext(items.filterIsInstance<CategoryRow>().map { it.category })
                presenter.listItems.onNext(items)
                return Unit
            }
            2 -> {
                val menu = value as List<MenuSection>
                return presenter.useCase.basket.map(MenuMappers(2, menu))
            }
            3 -> {
                val (sections) = value as Pair<List<MenuSection>, *>
                // Reserves one header row plus one row per product for each section; sections of 3
                // and 0 products give 5.
                var size = 0
                for (section in sections) {
                    size += section.products.size + 1
                }
                val rows = ArrayList<MenuListItem>(size)
                for (section in sections) {
                    val category = section.category
                    rows.add(CategoryRow(MenuCategory(category.id, category.title)))
                    for (product in section.products) {
                        // The quantity is read once, while the rows are built.
                        val quantity = presenter.useCase.getQuantity(product)
                        rows.add(ProductSelection(product, quantity, null))
                    }
                }
                return rows
            }
            4 -> {
                val group = (value as ValueHolder<MenuCategoryGroup>).value
                return if (group == null) {
                    presenter.useCase.menu
                } else if (group.isRecentOrders()) {
                    val useCase = presenter.useCase
                    Observable.combineLatest(useCase.recentOrders, useCase.menuItems, useCase.gallaNix, CategoryGroupFunctions(10))
                } else {
                    presenter.isSingleCategoryGroup.switchMap { single -> PreOrderMainFunction(presenter, 6).invoke(single) as Observable<*> }
                }
            }
            5 -> {
                val orders = value as List<RecentOrder>
                if (orders.isEmpty()) {
                    // No recent orders gives an empty list, with no header row either.
                    return emptyList<Any>()
                }
                val rows = ArrayList<MenuListItem>(orders.size + 1)
                val title = presenter.context.getString(2131887057)
                // The header's null id is what the fragment matches when a recent-order row is at
                // the top of the list.
                rows.add(CategoryRow(MenuCategory(null, title)))
                for (order in orders) {
                    rows.add(RecentOrderRow(order))
                }
                return rows
            }
            6 -> {
                // False gives a single empty list.
                return if (value as Boolean) presenter.useCase.menu else Observable.just(emptyList<Any>())
            }
            7 -> {
                val group = (value as ValueHolder<MenuCategoryGroup>).value
                return if (group == null) {
                    presenter.useCase.categories.mapWith(PreOrderPredicateHandler(27))
                } else if (group.isRecentOrders()) {
                    Observable.just(emptyList<Any>())
                } else {
                    // Keeps only the parts of the chosen group and flattens their menu parts into
                    // one list.
                    presenter.useCase.categories.map { parts -> parts.filter { it.categoryGroup == group }.flatMap { it.menuParts } }
                }
            }
            else -> {
                presenter.loading.onNext(true)
                return Unit
            }
        }
    }
}

/** Maps each item with [mapper], one of the menu's kind-chosen handlers. */
private fun <T : Any> Observable<T>.mapWith(mapper: kotlin.jvm.functions.Function1<Any?, *>): Observable<Any> =
    map(io.reactivex.functions.Function<T, Any> { mapper.invoke(it) as Any })
