package app.preorder.handlers

import app.analytics.TenantConfig
import app.base.BasePresenter
import app.menu.filter.ProductToFocus
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase.JourneyError
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import io.reactivex.subjects.BehaviorSubject
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.session.Product
import app.views.ViewHandle
import com.dorvono.peppersdk.model.order.OrderV4Item
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import java.util.ArrayList
import navigation.FocusTarget
import session.PreOrderUseCaseState
import app.analytics.AnalyticsTracker
import app.preorder3.RecommendationChoice
import recommendation.RecommendationState

/**
 * Presenter of the pre-order activity: the stack of destinations it shows (the root first), the
 * products the menu is asked to focus, and the journey errors to report.
 */
class PreOrderPresenter(val useCase: PreOrderUseCase, val configData: TenantConfig) : BasePresenter(),
    parent.ParentPresenter {

    val backstack: BehaviorSubject<MutableList<Destination>> = BehaviorSubject.createDefault(mutableListOf())

    /**
     * The product the menu is asked to focus; the latest request waits for the screen that opens it,
     * which marks it consumed (ProductToFocus.consumed) so no later screen opens it again.
     */
    val screenSubject: BehaviorSubject<ProductToFocus> = BehaviorSubject.create()

    init {
        // The root of the stack follows the menu: its category groups, or the menu itself.
        disposables += useCase.categories.map { parts -> PreOrderActionHandler(this, 3).invoke(parts) as Destination }
            .subscribe({ root -> PreOrderActionHandler(this, 4).invoke(root) }, { error -> PreOrderActionHandler(this, 1).invoke(error) })
        // The journey's errors are shown on the activity: a fatal one in a dialog that closes it.
        disposables += useCase.errors.subscribe { error ->
            when (error) {
                is JourneyError.FatalError -> runOnView<Any?> { view -> JourneyErrorHandler(error, 0).invoke(view) }
                is JourneyError.GeneralError -> runOnView<Any?> { view -> JourneyErrorHandler(error, 1).invoke(view) }
                is JourneyError.FocusedProductNotAvailableError -> runOnView<Any?> { view -> PreOrderPredicateHandler(7).invoke(view) }
                else -> timber.log.Timber.e(error)
            }
        }
    }

    /** Tag of this presenter's log lines. */
    fun logTag(): String? = TAG

    /** Reports [error] on the use case's error stream, which the activity shows. */
    fun handleJourneyError(error: JourneyError) {
        useCase.errors.onNext(error)
    }

    /** The back stack under the name the navigation callbacks read it by. */
    val backStack: BehaviorSubject<MutableList<Destination>> get() = backstack

    /** The screen on top of the back stack, each time the stack changes. */
    val screens: Observable<Destination> = backstack.filter { it.isNotEmpty() }.map { it.last() }

    /** The products the pre-order list shows: the menu that can be ordered now. */
    val listItems: Observable<List<Product>> get() = useCase.menuProducts

    /** Puts [screen] on top of the stack. */
    fun pushScreen(screen: Destination) = pushScreen(this, screen)

    /**
     * Opens [product]'s details on top of the stack: with its variant picker when
     * [showVariantsIfAvailable], tracked as from a recommendation when [fromRecommendation], with
     * the list's image and title as shared elements, editing [editItem] when given.
     */
    fun showProductDetails(
        product: Product,
        showVariantsIfAvailable: Boolean,
        fromRecommendation: Boolean,
        productImageView: ViewHandle?,
        productTextView: ViewHandle?,
        editItem: OrderV4Item?,
    ) {
        pushScreen(
            ProductDetailsDestination(product, showVariantsIfAvailable, fromRecommendation, productImageView, productTextView, editItem)
        )
    }

    /** Same as [showProductDetails]. */
    fun openProduct(
        product: Product,
        showVariantsIfAvailable: Boolean,
        fromRecommendation: Boolean,
        productImageView: ViewHandle?,
        productTextView: ViewHandle?,
        editItem: OrderV4Item?,
    ) = showProductDetails(product, showVariantsIfAvailable, fromRecommendation, productImageView, productTextView, editItem)

    /**
     * Opens the details of [product] to change [editItem], the basket line it was added as; a tap
     * on a basket item does this without the list's shared elements.
     */
    fun editItem(
        product: Product,
        showVariantsIfAvailable: Boolean,
        fromRecommendation: Boolean,
        productImageView: ViewHandle?,
        productTextView: ViewHandle?,
        editItem: OrderV4Item?,
    ) = showProductDetails(product, showVariantsIfAvailable, fromRecommendation, productImageView, productTextView, editItem)

    /**
     * Opens [product] picked from a recommendation list: [position] is its place in that list and
     * [listState] the list it was shown in, both reported to analytics. [choice] is the
     * recommendation the product came from; its related product's details open without shared
     * elements.
     */
    fun openProduct(
        product: Product,
        position: Int,
        listState: RecommendationState,
        showVariantsIfAvailable: Boolean,
        choice: RecommendationChoice,
    ) {
        AnalyticsTracker.logEvent(
            "select_item",
            Pair("item_list_id", listState.listId),
            Pair("index", position),
            Pair("item_id", choice.relatedProduct.id),
        )
        showProductDetails(product, showVariantsIfAvailable, true, null, null, null)
    }

    /** A child screen opens [product]'s details, with [thumbView] and [titleView] as shared elements. */
    override fun navigateToProduct(
        product: Product,
        isVariant: Boolean,
        external: Boolean,
        titleView: com.elnono.base.ui.custom_views.PepperTextView?,
        thumbView: com.google.android.material.imageview.ShapeableImageView?,
        orderItem: OrderV4Item?,
    ) {
        // A product with nothing to choose opens the quick-add sheet over the activity; the others their details.
        if (product.isSimple()) {
            runOnView<Any?> { view -> app.locations2.ActionHandler(product, orderItem, external, 5).invoke(view) }
        } else {
            showProductDetails(product, isVariant, external, thumbView?.let { ViewHandle(it) }, titleView?.let { ViewHandle(it) }, orderItem)
        }
    }

    /** Same as [handleJourneyError]. */
    fun handleJourneyError2(error: JourneyError) = handleJourneyError(error)

    /** Pops the top screen; the root screen stays. */
    fun navigateBack() {
        synchronized(backstack) {
            val stack = backstack.value ?: return
            if (stack.size > 1) {
                stack.removeAt(stack.size - 1)
                backstack.onNext(stack)
            }
        }
    }

    /** An item was added from the product details: its screen closes. */
    fun onItemAdded() = navigateBack()

    /** Opens the checkout (the product details' "buy now"). */
    fun proceedToCheckout() = pushScreen(CheckoutDestination)

    /** The list's action opens the full menu. */
    fun onActionClicked() {
        pushScreen(MenuDestination(null, false))
    }

    /** Opens [url] in the browser, from the attached screen. */
    fun openLink(url: String) {
        runOnView<android.content.Context> { context ->
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }

    /**
     * Once the menu has loaded, opens the product [target] names (type 2: product in a category,
     * type 3: product in a product group), with its variants when [showVariants]. A product that
     * is not on the menu is reported as [JourneyError.FocusedProductNotAvailableError].
     */
    fun openFocusTarget(showVariants: Boolean, target: FocusTarget) {
        disposables += useCase.menuProducts.take(1).subscribe({ products ->
            val product = products.firstOrNull { product -> matches(product, target) }
            if (product != null) {
                screenSubject.onNext(ProductToFocus(product, showVariants, false))
            } else {
                handleJourneyError(JourneyError.FocusedProductNotAvailableError())
            }
        }, { error -> useCase.handleFatalError(error) })
    }

    private fun matches(product: Product, target: FocusTarget): Boolean = when (target.type) {
        2 -> product.id == target.secondId && product.categoryId == target.firstId
        3 -> product.id == target.firstId && (product.groupKey == target.secondId || product.parentId == target.secondId)
        else -> false
    }

    /**
     * Saves the back stack and the journey (mode, table, location, slot, menu, start time) so the
     * activity can restore them after being recreated.
     */
    override fun saveState(outState: Bundle) {
        outState.putParcelableArrayList(BACKSTACK_STATE_KEY, ArrayList(backstack.value ?: mutableListOf()))
        // Without a loaded location there is no journey to restore; the activity reports that.
        PreOrderUseCaseState.of(useCase)?.let { outState.putParcelable(USE_CASE_STATE_KEY, it) }
        outState.putSerializable(BASKET_STATE_KEY, ArrayList(useCase.orderCart.items))
    }

    companion object {
        private const val TAG = "PreOrderPresenter"
        private const val BACKSTACK_STATE_KEY = "PreOrderPresenter:state:backstack"
        private const val USE_CASE_STATE_KEY = "PreOrderUseCase:state"
        private const val BASKET_STATE_KEY = "PreOrderLocalBasketManager:basketItems"

        /**
         * Puts [screen] on top of [presenter]'s stack and emits the new stack. Items added to an
         * order already open (multi-party, [PreOrderUseCase.isMpoOrder]) are sent from the simple
         * basket, so the checkout is the simple one there.
         */
        @JvmStatic
        fun pushScreen(presenter: PreOrderPresenter, screen: Destination) {
            synchronized(presenter.backstack) {
                val stack = presenter.backstack.value ?: mutableListOf()
                stack.add(if (screen == CheckoutDestination && presenter.useCase.isMpoOrder()) SimpleCheckoutDestination else screen)
                presenter.backstack.onNext(stack)
            }
        }
    }

    /** A checkout step failed with a journey error: it is reported like the others. */
    fun onJourneyError(error: Throwable) {
        useCase.errors.onNext(error)
    }

    /** The journey cannot go on (no time slots left): the pre-order screen closes. */
    fun onJourneyFinished() {
        runOnView<android.app.Activity> { activity -> activity.finish() }
    }
}
