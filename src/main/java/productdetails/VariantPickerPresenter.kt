package productdetails

import com.dorvono.peppersdk.model.menu.ProductModifier
import app.analytics.AnalyticsTracker
import app.analytics.TenantConfig
import app.preorder.handlers.PreorderBasePresenter
import app.preorder3.RecommendationResolver
import app.session.Product
import app.ui.ScreenHost
import app.base.BasePresenter
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketErrorHandler
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketUseCase
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import flowutils.BasketFullErrorAction
import flowutils.CombineLambda
import flowutils.DerivedFlow
import app.mapping.MappedFlow
import flowutils.MultiCombineLambda
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.dorvono.peppersdk.model.order.OrderV4Item
import editing.EditReference
import io.reactivex.Completable
import pepperflow.PepperStateFlow
import cart.OrderCart
import timber.log.Timber

/**
 * Presenter of the product details screen. Holds the shown product, its variants, the selected
 * variant and the quantity, and combines them into the UI state.
 */
class VariantPickerPresenter(
        val configDataManager: TenantConfig,
        val addToBasketErrorHandler: AddToBasketErrorHandler,
        val addToBasketUseCase: AddToBasketUseCase,
        val preOrderUseCase: PreOrderUseCase,
        @JvmField
        val parentPresenter: PreorderBasePresenter,
        val extractRecommendationUseCase: RecommendationResolver
) :
        BasePresenter(1) {

    /** Set once an add to the basket from this screen was confirmed (see SignUpAnalyticsFunction). */
    @JvmField
    var addConfirmed = false

    // State Flows
    val productDetailsFlow = MutableStateFlow<Product?>(null)

    /** The basket item being edited, or null for a new add. */
    val editReference = MutableStateFlow<EditReference?>(null)

    /** Whether a basket item is edited, which a quantity of 0 removes (callback kind 9's minimum). */
    val productDetailsState = PepperStateFlow(editReference, 8)

    val variantsFlow = MutableStateFlow<Product?>(null)
    val selectedVariantFlow = MutableStateFlow<String?>(null)
    /**
     * combine emits nothing until variantsFlow holds a non-null value and selectedVariantFlow has
     * a value, so every flow built on this one waits for the first variant list.
     */
    val selectedVariantState = combine(variantsFlow.filterNotNull(), selectedVariantFlow, CombineLambda(3, null, 7))
    val variantStateFlow = MappedFlow(variantsFlow.filterNotNull(), 3)

    /**
     * Quantity starts at 1 for each presenter instance.
     */
    val quantityFlow = MutableStateFlow(1)

    /**
     * Completed once the work this screen waits for has finished (DelegatingCallback's Action runs
     * it); subscribers added later complete at once.
     */
    val completionHandler: io.reactivex.subjects.CompletableSubject = io.reactivex.subjects.CompletableSubject.create()
    val quantityState = combine(quantityFlow, DerivedFlow(selectedVariantState, 2), QuantityCombineLambda(3, null))

    val selectionFlow = SelectedVariantFlow(selectedVariantState, this, 0)

    /**
     * Emits only after all four sources have emitted once, and again whenever any of them changes.
     */
    val actionsFlow =
            combine(
                    productDetailsState,
                    quantityFlow,
                    selectedVariantState,
                    selectionFlow,
                    ActionsCombineLambda(5, null)
            )

    val availabilityFlow = SelectedVariantFlow(selectedVariantState, this, 1)

    /**
     * The UI state stays silent until both SelectedVariantFlow instances and the product details
     * have emitted, because combine needs a value from every source.
     */
    val uiStateFlow = combine(
            availabilityFlow,
            actionsFlow,
            BasketFullErrorAction(3, configDataManager.isBasketFullErrorEnabled()),
            productDetailsState,
            MultiCombineLambda(5, null, 3)
    )

    /**
     * Tracks whether a variant suggestion was shown and whether it was added, so a cancelled
     * suggestion can be logged on detach.
     */
    var variantSuggestionOccurred = false
    var variantSuggestionAdded = false

    /** The shown product, under the name the product screen reads it by. */
    val product: MutableStateFlow<Product?> get() = productDetailsFlow

    /** The chosen quantity, under the name the product screen reads it by. */
    val quantity: MutableStateFlow<Int> get() = quantityFlow

    /** The chosen variant's id, under the name the product screen reads it by. */
    val selectedVariantId: MutableStateFlow<String?> get() = selectedVariantFlow

    /** Selects [variant], as the variant picker's clicks do. */
    fun setVariant(variant: Product) {
        selectVariant(variant)
    }

    /** Whether the screen was opened from a product recommendation; the add is tracked as such. */
    var fromRecommendation = false

    /** Whether the variant picker is shown. */
    val pickerVisible = MutableStateFlow(false)

    fun setPickerVisibility(visible: Boolean) {
        pickerVisible.value = visible
    }

    /**
     * Opens the variant picker once the variants have loaded, when there is more than one to
     * choose from; a product with a single variant opens without it.
     */
    suspend fun showPickerIfAvailable() {
        val product = variantsFlow.filterNotNull().first()
        if (product.variants.size > 1) {
            setPickerVisibility(true)
        }
    }

    private fun analyticsOnDetach() {
        // Logs a cancellation only when a suggestion was shown and never added.
        if (variantSuggestionOccurred && !variantSuggestionAdded) {
            AnalyticsTracker.logEvent("Basket_Suggestion_Details_Add_Cancelled")
        }
    }

    override fun onDetach() {
        super.onDetach()
        analyticsOnDetach()
    }

    val contractView: FragmentViewContract? get() = attachedView as FragmentViewContract?

    override fun attachView(view: ScreenHost?) {
        val contractView = view as FragmentViewContract?
        super.attachView(contractView)

        // A non-null view must be a ProductDetailsOc2Fragment, or this cast throws. A null view
        // clears both the confirmations UI and the error view.
        addToBasketUseCase.confirmationsUi =
                (contractView as ProductDetailsOc2Fragment?)?.addToBasketConfirmationsUI
        addToBasketErrorHandler.view =
                (contractView as ProductDetailsOc2Fragment?)?.errorShower
    }

    /**
     * The screen attached through the base's untyped attach (as the base screen's onViewCreated does)
     * gets the same confirmations UI and error view as [attachView] gives it.
     */
    override fun onViewAttached() {
        val screen = attachedView as? ProductDetailsOc2Fragment ?: return
        addToBasketUseCase.confirmationsUi = screen.addToBasketConfirmationsUI
        addToBasketErrorHandler.view = screen.errorShower
    }

    /**
     * A ProductDetailsRequestedError opens the parent product's details instead of reporting an
     * error. A ProductValidationError about another product switches to the matching variant. If
     * that variant is absent from parentProduct's variants, the selection stays as it was.
     */
    fun handleError(error: Throwable, variant: Product, parentProduct: Product) {
        when (error) {
            is AddToBasketUseCase.ProductDetailsRequestedError -> {
                val parent = error.product
                parentPresenter.showProductDetails(parent, false, true, null, null, null)
            }
            else -> {
                addToBasketErrorHandler.handle(error)

                if (error is AddToBasketUseCase.ProductValidationError) {
                    val newId = error.product.id
                    if (variant.id != newId) {
                        parentProduct.variants?.find { it.id == error.product.id }
                                ?.let {
                                    selectVariant(it)
                                }
                    }
                }
            }
        }
    }

    // State as the product screen reads it

    /** Whether a basket item is edited ([productDetailsState]). */
    val productState: Flow<Any> get() = productDetailsState

    /** The variant chosen now (the product itself when it has no variants). */
    val selectedVariant: Flow<Product?> = selectedVariantState.map { it as Product? }

    /** The variants the picker lists. */
    val variantList: Flow<List<Product>?> = variantStateFlow.map { it as List<Product>? }

    /** True while an add to the basket is under way. */
    val addRequested = MutableStateFlow(false)

    /** True when the picker's selection was cleared, e.g. after the chosen variant became unavailable. */
    val variantDeselected = MutableStateFlow(false)

    /** The products recommended with this one. */
    val recommendations = MutableStateFlow<List<Product>>(emptyList())

    /** True once the recommendations were looked up. */
    val recommendationsLoaded = MutableStateFlow(false)

    /** The latest state the screen rendered. */
    val viewState = MutableStateFlow<ProductDetailsViewState?>(null)

    fun onViewStateChanged(state: ProductDetailsViewState) {
        viewState.value = state
    }

    /** The variant chosen now, waiting for the variants to load. */
    suspend fun getSelectedVariant(): Product? = selectedVariant.first()

    /** Whether the choice is complete enough to add, waiting for the variants to load. */
    suspend fun isSelectionComplete(): Boolean = selectionFlow.first() as Boolean

    /** Replaces the edited [item] in the basket with [newItem]. */
    fun replaceItem(item: OrderV4Item, newItem: OrderV4Item): Completable =
        Completable.fromAction { preOrderUseCase.replaceItem(item, newItem) }

    /** The edited item was saved: the screen closes. */
    fun onBasketUpdated() {
        parentPresenter.navigateBack()
    }

    /**
     * False when there is no variant list yet, or it has zero or one entry.
     */
    fun hasMultipleVariants() = (variantsFlow.value?.variants?.size ?: 0) > 1

    /**
     * Selects the given variant if it is not already selected.
     * Returns whether the selection changed.
     */
    fun selectVariant(variant: Product): Boolean {
        val productId = variant.id
        // Returns false for the current id, so callers can tell a real change from a repeat.
        if (selectedVariantFlow.value != productId) {
            selectedVariantFlow.value = productId
            return true
        }
        return false
    }

    /** Looks up the recommendation offered with an add from this screen. */
    val recommendationUseCase: RecommendationResolver get() = extractRecommendationUseCase

    /** The basket this screen adds to; the fragment asks it whether it was empty before an add. */
    val basketRepository: OrderCart get() = preOrderUseCase.orderCart

    /**
     * Takes the edited [item] out of the basket; the screen closes once this returns. The basket is
     * priced again in the background, under the use case's subscriptions so the closing screen does
     * not drop the answer; if that fails, the use case puts the item back.
     */
    fun removeItem(item: OrderV4Item) {
        preOrderUseCase.itemDisposables.add(
            preOrderUseCase.takeOutItem(item).subscribe({ }, { Timber.e(it) })
        )
    }

    /**
     * [variant] went into the basket. A variant suggestion shown on this screen now counts as
     * added, so no cancellation is logged on detach, and the screen closes.
     */
    fun onAddedToBasket(result: Any?, skipRecommendation: Boolean, variant: Product, wasBasketEmpty: Boolean) {
        if (variantSuggestionOccurred) {
            variantSuggestionAdded = true
        }
        addRequested.value = false
        parentPresenter.navigateBack()
    }

    /**
     * The user picked [selectedIds] in [modifier] of the selected variant: that variant's modifier
     * with the same id takes the new selection, so the selection state, the price and the add
     * button follow it.
     */
    fun modifyProductModifierAppend(modifier: ProductModifier, selectedIds: List<String>) {
        val product = variantsFlow.value ?: return
        val selectedId = selectedVariantFlow.value
        val withSelection = { p: Product ->
            p.copy(modifiers = p.modifiers?.map { if (it.id == modifier.id) it.withSelected(selectedIds) else it })
        }
        // The selected variant is one of the product's variants, or the product itself.
        variantsFlow.value = if (product.variants.any { it.id == selectedId }) {
            product.copy(variants = product.variants.map { if (it.id == selectedId) withSelection(it) else it })
        } else {
            withSelection(product)
        }
    }
}
