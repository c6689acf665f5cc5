package app.renvalia

import app.menu.filter.itemTotal
import app.analytics.ResourceManager
import app.base.BasePresenter
import app.filters.ProductSelection
import app.menu.PriceSummary
import app.menu.filter.MenuFilter
import app.menu.filter.MenuPart
import app.menu.filter.MenuSection
import app.home3.HomeActionHandler
import app.model.SelectedFilter
import app.preorder.PreOrderPresenter
import app.preorder.handlers.CheckoutDestination
import app.session.Product
import cart.OrderCart
import com.dorvono.peppersdk.model.menu.MenuV4Category
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketErrorHandler
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

/** The presenter type the menu search screen is bound with. */
typealias SearchPresenter = SearchViewModel

/**
 * Drives the menu search screen: the typed query, the products of the menu that match it and the
 * user's menu filters, the basket summary card and the removal of a swiped product.
 */
class SearchViewModel(
    resourceManager: ResourceManager,
    addToBasketErrorHandler: AddToBasketErrorHandler,
    addToBasketUseCase: AddToBasketUseCase,
    preOrderUseCase: PreOrderUseCase,
    parentPresenter: BasePresenter
) : PreOrderPresenter(
    resourceManager,
    addToBasketErrorHandler,
    addToBasketUseCase,
    preOrderUseCase,
    parentPresenter
) {

    /** The text of the search field; every change is pushed here. Starts empty. */
    val searchQuery: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    /** The query without surrounding blanks, emitted only when it changes. */
    private val trimmedQuery: Observable<String> = searchQuery.map { it.trim() }.distinctUntilChanged()

    /** Whether the query is long enough to search by ([MIN_QUERY_LENGTH] characters or more). */
    val queryState: Observable<Boolean> = trimmedQuery.map { it.length >= MIN_QUERY_LENGTH }.distinctUntilChanged()

    /** The menu filters the user has switched on; the journey's own selection. */
    val selectedFilters: BehaviorSubject<List<SelectedFilter>> get() = preOrderUseCase.selectedFilters

    /**
     * The filter groups the menu offers (its allergens, then its filterable tag categories); the
     * search screen shows its filter button only when there are some.
     */
    @Suppress("UNCHECKED_CAST")
    val filterOptions: Observable<List<MenuSection>> =
        preOrderUseCase.menuV4Subject.map { menu -> HomeActionHandler(21).invoke(menu) as List<MenuSection> }

    /** The basket of this ordering journey. */
    val basketManager: OrderCart get() = preOrderUseCase.basketManager

    /** True until the menu has been loaded. */
    val loading: Observable<Boolean> = preOrderUseCase.menuLoaded.map { loaded -> !loaded }.startWith(true)

    /**
     * The rows of the result list: every menu product whose name holds the query (case ignored)
     * and that passes the selected filters, each with its quantity in the basket. A query shorter
     * than [MIN_QUERY_LENGTH] gives no rows.
     */
    val items: Observable<List<ProductSelection>> = Observables.combineLatest(
        trimmedQuery,
        preOrderUseCase.menuProducts,
        selectedFilters,
        basketManager.stateStream
    ) { query, products, filters, basket ->
        if (query.length < MIN_QUERY_LENGTH) {
            emptyList()
        } else {
            val matching = products.filter { it.matches(query) }
            // The filters work on menu parts, so the matches travel as one part without a category.
            val filtered = MenuFilter.filterMenu(listOf(MenuPart(MenuV4Category(), matching)), filters)
                .flatMap { part -> part.products.filterIsInstance<Product>() }
            filtered.map { product -> ProductSelection(product, basket.quantityOf(product), null) }
        }
    }

    /** What the basket summary card opens the journey's basket through: this presenter. */
    val basketNavigator: SearchViewModel get() = this

    /** Puts the basket of the journey on top of the pre-order screens' back stack. */
    fun openBasket() {
        (parentPresenter as? app.preorder.handlers.PreOrderPresenter)?.pushScreen(CheckoutDestination)
    }

    /** A swiped result row takes its product out of the basket. */
    fun onItemSwiped(product: Product) {
        removeFromBasket(product)
    }

    private fun Product.matches(query: String): Boolean =
        listOfNotNull(name, displayName, shortName).any { it.contains(query, ignoreCase = true) }

    private fun List<OrderV4Item>.quantityOf(product: Product): Int =
        filter { it.productId == product.productId }.sumOf { it.quantity }

    companion object {
        /** The fewest characters a query needs before the menu is searched. */
        const val MIN_QUERY_LENGTH = 2
    }
}

/**
 * The number of items in the basket and their total price (with their choices), emitted on
 * every basket change. An empty basket gives 0 and 0.0.
 */
val OrderCart.summary: Observable<PriceSummary>
    get() = stateStream.map { items ->
        PriceSummary(items.sumOf { it.quantity }, items.sumOf { it.itemTotal() })
    }
