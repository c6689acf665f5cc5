package productdetails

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
import pepperflow.PepperStateFlow

/**
 * Presenter of the product details screen. Holds the shown product, its variants, the selected
 * variant and the quantity, and combines them into the UI state.
 */
class VariantPickerPresenter(
        val configDataManager: TenantConfig,
        val addToBasketErrorHandler: AddToBasketErrorHandler,
        val addToBasketUseCase: AddToBasketUseCase,
        val preOrderUseCase: PreOrderUseCase,
        val parentPresenter: PreorderBasePresenter,
        val extractRecommendationUseCase: RecommendationResolver
) :
        BasePresenter(1) {

    // State Flows
    val productDetailsFlow = MutableStateFlow<Product?>(null)
    val productDetailsState = PepperStateFlow(productDetailsFlow, 8)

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

    override fun getView(): FragmentViewContract? = attachedView as FragmentViewContract?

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
     * A ProductDetailsRequestedError opens the parent product's details instead of reporting an
     * error. A ProductValidationError about another product switches to the matching variant. If
     * that variant is absent from selectedVariant's variants, the selection stays as it was.
     */
    fun handleError(error: Throwable, product: Product, selectedVariant: Product) {
        when (error) {
            is AddToBasketUseCase.ProductDetailsRequestedError -> {
                val parent = error.product
                parentPresenter.showProductDetails(parent, false, true, null, null, null)
            }
            else -> {
                addToBasketErrorHandler.handle(error)

                if (error is AddToBasketUseCase.ProductValidationError) {
                    val newId = error.product.id
                    if (product.id != newId) {
                        selectedVariant.variants?.find { it.id == error.product.id }
                                ?.let {
                                    selectVariant(it)
                                }
                    }
                }
            }
        }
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
}
