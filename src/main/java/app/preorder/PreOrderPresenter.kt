package app.preorder

import app.rx.RxFunctionAdapter as CallbackAdapter
import callbacks.CallbackFunction
import app.session.Product
import com.google.android.material.imageview.ShapeableImageView
import com.elnono.base.ui.custom_views.PepperTextView
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketErrorHandler
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import com.dorvono.peppersdk.model.order.OrderV4Item
import compare.ComparisonFunction
import rx.ConsumerWrapper
import app.analytics.AnalyticsTracker
import app.analytics.ResourceManager
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.TimeUnit
import app.menu.MenuCallbackAdapter
import menu.MenuFunction
import menu.UseCaseFunction
import menu.UseCaseListFunction
import parent.ParentFunction
import parent.ParentPresenter
import parent.ParentPresenterFunction
import parent.ParentPresenterImpl
import app.base.BasePresenter
import reactive.PredicateFunction
import app.rx.RxFunctionAdapter
import common.ValueHolder
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import parent.navigationSubject
import io.reactivex.subjects.BehaviorSubject

abstract class PreOrderPresenter(
    resourceManager: ResourceManager,
    val addToBasketErrorShower: AddToBasketErrorHandler,
    val addToBasketConfirmations: AddToBasketUseCase,
    val preOrderUseCase: PreOrderUseCase,
    val parentPresenter: ParentPresenter,
) : BasePresenter(1) {

    /** For the child presenters that get their host as a plain [BasePresenter]; it must be a [ParentPresenter]. */
    constructor(
        resourceManager: ResourceManager,
        addToBasketErrorShower: AddToBasketErrorHandler,
        addToBasketConfirmations: AddToBasketUseCase,
        preOrderUseCase: PreOrderUseCase,
        parentPresenter: BasePresenter,
    ) : this(resourceManager, addToBasketErrorShower, addToBasketConfirmations, preOrderUseCase, parentPresenter as ParentPresenter)

    /**
     * The bound view, wrapped so that "no view" can travel through the stream; starts empty and
     * gets every [bindView]. Recommendations wait on it until a view is there to confirm them.
     */
    val viewSubject: BehaviorSubject<ValueHolder<PreOrderView>> = BehaviorSubject.createDefault(ValueHolder(null))

    /** The attached screen, or null while none is; the basket presenter asks it for confirmations. */
    val screenHost: Any?
        get() = view

    fun getModel(): PreOrderView? {
        return view as PreOrderView?
    }

    /**
     * Binding null clears the UI references held by both use cases, so they keep nothing from the
     * previous view. A non-null view must be a PreOrderScreen.
     */
    fun bindView(view: PreOrderView?) {
        attachView(view)
        val confirmationsUI = if (view != null) (view as PreOrderScreen).addToBasketConfirmationsUI else null
        this.addToBasketConfirmations.confirmationsUI = confirmationsUI
        val errorShower = if (view != null) (view as PreOrderScreen).addToBasketErrorShower else null
        this.addToBasketErrorShower.errorShower = errorShower
        viewSubject.onNext(ValueHolder(view))
    }

    /**
     * A screen that the fragment base attaches is bound as [bindView] binds it, so the
     * recommendations waiting on [viewSubject] are offered on it.
     */
    override fun onViewAttached() {
        val screen = view as? PreOrderScreen ?: return
        addToBasketConfirmations.confirmationsUI = screen.addToBasketConfirmationsUI
        addToBasketErrorShower.errorShower = screen.addToBasketErrorShower
        if (viewSubject.value?.value !== screen) viewSubject.onNext(ValueHolder(screen))
    }

    override fun bindStreams() = observeStreams()

    open fun observeStreams() {
        val useCase = this.preOrderUseCase

        // postponed recommendations, debounced and shown one at a time
        val filtered = useCase.uiActions
            .filter(MenuCallbackAdapter(MenuFunction(4), 20))
            .doOnNext(MenuCallbackAdapter(UseCaseFunction(useCase, 11), 21))
            .filter(RxFunctionAdapter(14, PredicateFunction(4)))
        // Consecutive items the comparison judges equal are dropped. The debounce then passes only
        // an item followed by 500 ms of quiet: items 200 ms apart yield just the second, 500 ms
        // after it arrives.
        val timed = filtered
            .distinctUntilChanged(RxFunctionAdapter(15, ComparisonFunction(22)))
            .debounce(500L, TimeUnit.MILLISECONDS)
        // Each item waits for a view before confirming. An error from any step ends this
        // subscription, and its error consumer ignores it.
        val disposable = timed
            .flatMapSingle(RxFunctionAdapter(16, PreOrderEffect(this, 0)) as Function<Any, SingleSource<Any>>)
            .subscribe(RxFunctionAdapter(17, PreOrderEffect(this, 1)), Functions.emptyConsumer())
        disposables.add(disposable)

        // product navigation requested through the parent presenter
        val parent = this.parentPresenter as ParentPresenterImpl
        val disposable1 = parent.navigationSubject
            .filter(CallbackAdapter(18, ParentFunction(10)))
            .doOnNext(CallbackAdapter(5, ParentPresenterFunction(parent, 0)))
            .map(CallbackAdapter(6, ParentFunction(0)))
            .subscribe(RxFunctionAdapter(18, PreOrderEffect(this, 2)))
        disposables.add(disposable1)
        start()
    }

    /** The screen's own streams, started once the shared ones above run; none here. */
    open fun start() {}

    fun navigateToProductAction(product: Product, isVariant: Boolean, titleView: PepperTextView?, thumbView: ShapeableImageView?) {
        AnalyticsTracker.logEvent("PreOrder_Menu_Item_Click", "item_id" to product.productId)
        parentPresenter.navigateToProduct(product,
                isVariant,
                false,
                titleView,
                thumbView,
                null)
    }

    /**
     * Opens [product] from a tapped menu row; the row's name and image become the screen
     * transition's shared elements where they can (a PepperTextView, a ShapeableImageView).
     */
    fun openProduct(product: Product, isVariant: Boolean, titleView: android.widget.TextView?, thumbView: android.widget.ImageView?) {
        navigateToProductAction(product, isVariant, titleView as? PepperTextView, thumbView as? ShapeableImageView)
    }

    fun removeFromBasket(product: Product) {
        AnalyticsTracker.logSimpleEvent("PreOrder_Menu_Basket_Product_Removed")
        val useCase = this.preOrderUseCase
        val cart = useCase.orderCart
        // Snapshot taken before the removal; it is handed to the error callback of
        // waitForOrderReady.
        val previousItems = cart.currentItems()
        val subject = cart.itemsSubject
        val current = subject.value as List<*>?
        val removed: Boolean
        // With no current list, nothing is removed and none of the follow-up steps run.
        if (current == null) {
            removed = false
        } else {
            // A new list is edited and emitted, so the list the subject currently holds is never
            // mutated.
            val items = current.toMutableList()
            @Suppress("UNCHECKED_CAST")
            removed = items.removeAll { (it as OrderV4Item).productId == product.productId }
            // Emits only when something changed, so subscribers never get an identical list.
            if (removed) {
                subject.onNext(items as List<OrderV4Item>)
            }
        }
        if (removed) {
            // The selection is cleared only when something was actually removed.
            useCase.toggleSelectedItem(null)
            val disposable = useCase.waitForOrderReady().subscribe(
                ConsumerWrapper(14, CallbackFunction(13)),
                MenuCallbackAdapter(UseCaseListFunction(useCase, previousItems, 0), 7)
            )
            useCase.itemDisposables += disposable
        }
    }

}
