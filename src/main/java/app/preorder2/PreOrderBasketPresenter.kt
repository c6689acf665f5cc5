package app.preorder2

import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.analytics.ResourceManager
import app.callbacks.CapturingConsumer
import androidx.core.os.BundleCompat
import app.filters.CategoryRow
import app.filters.AbstractMenuCategory
import app.filters.MenuListItem
import app.filters.ProductSelection
import app.session.Product
import common.ValueHolder
import app.menu.MenuCategoryGroup
import app.menu.filter.OrderHelper
import app.menu.filter.RecentOrder
import app.menu.filter.RecentlyOrderedProduct
import app.preorder.PreOrderPresenter
import app.base.BasePresenter
import app.preorder.handlers.PreOrderPredicateHandler
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketErrorHandler
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.observable.ObservableDoFinally
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Presenter that keeps the selected menu category group and rebuilds the category and product
 * lists whenever that group changes.
 */
class PreOrderBasketPresenter(
    resourceManager: ResourceManager,
    addToBasketErrorHandler: AddToBasketErrorHandler,
    addToBasketUseCase: AddToBasketUseCase,
    preOrderUseCase: PreOrderUseCase,
    parentPresenter: BasePresenter
) : PreOrderPresenter(resourceManager, addToBasketErrorHandler, addToBasketUseCase, preOrderUseCase, parentPresenter) {

    /**
     * The menu presenter as the fragment component builds it: from the tenant configuration, whose
     * resources it reads, and with the resolver of product recommendations.
     */
    constructor(
        configDataManager: app.analytics.TenantConfig,
        addToBasketErrorHandler: AddToBasketErrorHandler,
        addToBasketUseCase: AddToBasketUseCase,
        preOrderUseCase: PreOrderUseCase,
        parentPresenter: BasePresenter,
        recommendationResolver: app.preorder3.RecommendationResolver,
    ) : this(configDataManager.resources, addToBasketErrorHandler, addToBasketUseCase, preOrderUseCase, parentPresenter) {
        this.recommendationResolver = recommendationResolver
    }

    /** Resolves the products that recommendations name; set when the component builds this. */
    var recommendationResolver: app.preorder3.RecommendationResolver? = null

    val preOrderUseCase2: PreOrderUseCase = preOrderUseCase
    val resourceManager = resourceManager
    val parentPresenter2 = parentPresenter

    /**
     * Starts as an empty list, so indexOfCategory always finds a value, even before the first
     * load.
     */
    val categories: BehaviorSubject<List<AbstractMenuCategory>> =
        BehaviorSubject.createDefault(emptyList())

    val loadingState: BehaviorSubject<List<Any>> =
        BehaviorSubject.createDefault(emptyList())

    val preOrderEvents: Observable<*> = preOrderUseCase.availability

    val basketItems: BehaviorSubject<List<Any>> = preOrderUseCase.giftCardsSubject
    val isLoading: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Created without a value, so the pipelines in start emit nothing until a group is pushed, for
     * example by restoreState.
     */
    val selectedGroup: BehaviorSubject<ValueHolder<MenuCategoryGroup>> = BehaviorSubject.create()
    val errorEvents: BehaviorSubject<Throwable> = BehaviorSubject.create()

    /** The menu rows shown in the list; empty until the first load. */
    val listItems: BehaviorSubject<List<MenuListItem>> = BehaviorSubject.createDefault(emptyList())

    /** The category group the menu shows; the same subject as [selectedGroup]. */
    val categoryGroup: BehaviorSubject<ValueHolder<MenuCategoryGroup>>
        get() = selectedGroup

    /** Whether the menu has just one category group, so no group picker is offered. */
    val isSingleCategoryGroup: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /** Whether the menu rows are being rebuilt; the same subject as [isLoading]. */
    val loading: BehaviorSubject<Boolean>
        get() = isLoading

    /** The last error loading the menu, or an empty value while there is none. */
    val menuError: BehaviorSubject<ValueHolder<Throwable>> = BehaviorSubject.createDefault(ValueHolder<Throwable>(null))

    /** The basket's state, such as its items and totals. */
    val basketInfo: Observable<*>
        get() = preOrderUseCase2.cartState

    init {
        disposables.add(errorEvents.subscribe({ menuError.onNext(ValueHolder(it)) }, { }))
    }

    /**
     * Writes the key only when a group is selected. restoreState reads the same "state_cat_group"
     * key, so the two must change together.
     */
    override fun saveState(outState: Bundle) {
        val group = selectedGroup.value?.value
        if (group != null) {
            outState.putParcelable("state_cat_group", group)
        }
    }

    override fun restoreState(bundle: Bundle?) {
        val category = if (bundle != null) {
            BundleCompat.getParcelable(bundle, "state_cat_group", MenuCategoryGroup::class.java)
        } else {
            null
        }
        // With no saved group, the subject is left as it was and no reload starts.
        if (category != null) {
            val holder = ValueHolder(category)
            selectedGroup.onNext(holder)
        }
    }

    override fun start() {
        super.start()
        // Both item lists are rebuilt from the selected group and then combined
        val groupChanges = selectedGroup.distinctUntilChanged(Functions.identity())
        val loadedGroups = groupChanges.switchMap(RxAdapter(5, PresenterCallback(this, 7)) as Function<Any, ObservableSource<Any>>)
            .observeOn(Schedulers.computation())
            .switchMap(RxAdapter(7, PresenterCallback(this, 2)) as Function<Any, ObservableSource<Any>>)
        val categoryItems = ObservableMap(loadedGroups, RxAdapter(8, PresenterCallback(this, 3)))
        val productSource = selectedGroup.distinctUntilChanged(Functions.identity())
            .switchMap(RxAdapter(9, PresenterCallback(this, 4)) as Function<Any, ObservableSource<Any>>)
            .observeOn(Schedulers.computation())
        val productItems = ObservableMap(productSource, RxAdapter(10, PresenterCallback(this, 5)))
        val combined = Observable.combineLatest(productItems, categoryItems, RxAdapter(17, { recent: Any?, menu: Any? -> (recent as List<*>) + (menu as List<*>) }))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
        // The dispose hook does nothing. requireNonNull still throws if it is ever null, because
        // the lifecycle operator needs a non-null action.
        val onDispose = Functions.EMPTY_ACTION
        ObjectHelper.requireNonNull(onDispose, "onDispose is null")
        val subscribed = ObservableDoOnLifecycle(combined, RxAdapter(18, PresenterCallback(this, 8)), onDispose)
        val withItems = subscribed.doOnNext(RxAdapter(2, PresenterCallback(this, 0)))
        val finished = ObservableDoFinally(withItems, RxAdapter(3, this))
        val disposable = finished.subscribe(
            RxAdapter(4, PresenterCallback(this, 1)),
            RxAdapter(6, PreOrderPredicateHandler(26))
        )
        // The subscription is added to disposables, so its lifetime follows that container.
        disposables.add(disposable)
    }

    /**
     * Returns the position of the first row whose category matches. A CategoryRow matches on its
     * category id and a ProductSelection on its product's categoryId; other row types never match.
     * Returns 0 for a null or blank id and -1 when nothing matches. Example: for rows [CategoryRow
     * a, ProductSelection in b, CategoryRow b], id "b" gives 1.
     */
    fun indexOfCategory(category: AbstractMenuCategory): Int {
        val id = category.id
        if (id != null && !id.isBlank()) {
            val value = listItems.value ?: return 0
            var index = 0
            for (list_item in value) {
                var id2: String? = null
                if (list_item is CategoryRow) {
                    id2 = list_item.category.id
                } else if (list_item is ProductSelection) {
                    id2 = list_item.product.categoryId
                }
                if (id == id2) {
                    return index
                }
                index++
            }
            return -1
        }
        return 0
    }

    /**
     * A product row of the menu was picked: its details open, with its variants to choose from
     * when it has any.
     */
    fun onProductSelected(product: Product) {
        navigateToProductAction(product, product.variants.isNotEmpty(), null, null)
    }

    /** The list position of [category]'s first row; see [indexOfCategory]. */
    fun categoryPosition(category: AbstractMenuCategory): Int = indexOfCategory(category)

    fun addToBasket(order: RecentOrder, isFavoriteOrder: Boolean, silent: Boolean) {
        // Only a non-favourite, non-silent add is tracked.
        if (!isFavoriteOrder && !silent) {
            AnalyticsTracker.logEvent("PreOrder_Recent_Order_Add_To_Basket")
        }
        val products: List<RecentlyOrderedProduct> = order.products
        // Nothing is added when the order is empty or an ActiveOrderSession is current.
        if (products.isEmpty() || ActiveOrderSession.current() != null) {
            return
        }
        ActiveOrderSession.begin(order)
        // A confirmation is asked for when a product exceeds its maximum quantity
        val has_lemonScore: Boolean = products.any { preOrderUseCase2.exceedsMaxQuantity(it.product) }
        // The product shown for confirmation is the one with the greatest
        // OrderHelper.getMaxProductQuantity among the products that exceed their maximum.
        val findLemonScore = if (has_lemonScore) products.filter { preOrderUseCase2.exceedsMaxQuantity(it.product) }.maxByOrNull { it: RecentlyOrderedProduct ->
            OrderHelper.getMaxProductQuantity(
                it.product
            )
        }?.product else null
        // With no screen attached the result is false. When no product exceeds its maximum the
        // result is true without asking. CapturingConsumer receives this Boolean together with the
        // order and silent.
        val single: Single<Boolean> = if (findLemonScore != null) {
            val screen = screenHost as PreOrderMainFragment?
            if (screen != null) {
                screen.addToBasketConfirmationsUI.confirm(findLemonScore)
            } else {
                Single.just(false)
            }
        } else {
            Single.just(true)
        }
        val disposable = single.doFinally { ActiveOrderSession.end() }.subscribe(
            RxAdapter(13, CapturingConsumer(this, order, silent, 6)),
            RxAdapter(16, PreOrderPredicateHandler(28))
        )
        disposables.add(disposable)
    }

    /**
     * A recent order's reorder button on the menu list opens the sheet of its items
     * ([app.gallanix.GallaNixFragment]), where the items to order again are picked; the sheet hands
     * them back to [addToBasket] of the menu screen. Without the menu screen the whole order goes
     * into the basket as [addToBasket] puts it.
     */
    fun openRecentOrder(order: RecentOrder, isFavoriteOrder: Boolean, silent: Boolean) {
        val screen = screenHost as? PreOrderMainFragment ?: return addToBasket(order, isFavoriteOrder, silent)
        app.gallanix.GallaNixFragment().apply {
            arguments = Bundle().apply { putParcelable("recent_order", order) }
            listener = checkin.CallbackAdapter2(17, screen)
        }.show(screen.childFragmentManager, "GallaNixFragment")
    }

    /**
     * Adds every line of the recent [order] to the basket once the confirmation is [confirmed]; a
     * refusal adds nothing. The quantity check was already answered, so it is skipped; tracking
     * was done by [addToBasket].
     */
    fun addRecentOrder(order: RecentOrder, confirmed: Boolean) {
        if (!confirmed) return
        for (line in order.products) {
            disposables.add(
                addToBasketConfirmations.addToBasket(line.product, line.quantity, skipQuantityCheck = true)
                    .subscribe({ }, { it.printStackTrace() })
            )
        }
    }

    /** The order being built, under the name the menu screen's streams read it by. */
    val useCase: PreOrderUseCase get() = preOrderUseCase2

    /** Puts the journey's basket on top of the pre-order screens' back stack. */
    fun openBasket() {
        (parentPresenter2 as? app.preorder.handlers.PreOrderPresenter)?.pushScreen(app.preorder.handlers.CheckoutDestination)
    }

    /** The texts the menu rows' headers are read from (the recent-orders title). */
    val context: ResourceManager get() = resourceManager

    /** The use case that adds products, e.g. a recent order's, to the basket. */
    val basketManager: AddToBasketUseCase
        get() = addToBasketConfirmations

    /** What opens the journey's basket: this presenter. */
    val router: PreOrderBasketPresenter
        get() = this
}
