/*
 * Shows one product in a bottom sheet, lets the user pick a quantity, and adds it to the basket or
 * changes an item already there. onCreate copies the product and an optional edit reference from
 * the arguments into the view model. initViews themes the views and subscribes observers that
 * redraw the sheet from view-model flows, while counter changes go back to the quantity through
 * onQuantityChanged. submitSelection turns the current selection into a basket add or an edit of
 * the original item.
 */
package ui.simpleproduct

import actions.ViewAction
import android.os.Bundle
import androidx.lifecycle.asLiveData
import checkin.CallbackAdapter
import app.home.FunctionObserver
import app.menu.filter.OrderHelper
import app.menu.modifiers.EditReferenceData
import app.navigation.Navigator
import app.gallanix.RecentOrderMapper
import app.session.Product
import app.ui.ScreenHost
import app.util.DialogFactory
import app.util2.AppUtils
import binding.DialogSimpleProductOc2Binding
import androidx.core.os.BundleCompat
import flows.SignUpFlowState
import binding.BindingInflater
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleFlatMapMaybe
import io.reactivex.MaybeSource
import io.reactivex.functions.Function
import androidx.lifecycle.lifecycleScope
import com.dorvono.peppersdk.model.order.OrderV4Item
import counter.OnCountChangeListener
import kotlinx.coroutines.launch
import sheets.ExtrasHolder

class SimpleProductOc2Dialog :
    Hilt_SimpleProductOc2Dialog<SimpleProductOc2Dialog, BillSplitByItemViewModel, DialogSimpleProductOc2Binding>(),
    ScreenHost {
    /**
     * Set by injectDependencies to an ExtrasHolder over this sheet.
     */
    var bottomSheetHelper: ExtrasHolder? = null
    var quantityAdapter: SheetBasketErrors? = null

    /** The injected navigator, under the name the generated injector sets. */
    var navigator: Navigator
        get() = navigationCallback
        set(value) {
            navigationCallback = value
        }

    /** The injected view model (the presenter), under the name the generated injector sets. */
    var viewModelFactory: BillSplitByItemViewModel
        get() = presenter
        set(value) {
            presenter = value
        }
    /**
     * Also returned as the screen title by getScreenTitle.
     */
    override val screenName: String = "SimpleProductOC2Dialog"
    val dialogHost: SimpleProductOc2Dialog = this

    fun submitSelection(proceed: Boolean) {
        val viewModel = presenter
        // With no selected product the method does nothing.
        val product = viewModel.selectedProduct.value as Product?
        if (product != null) {
            val quantity = (viewModel.quantity.value as Number).toInt()
            val editRef = viewModel.editReference.value as EditReferenceData?
            val originalItem = if (editRef != null) editRef.originalItem else null
            val basketUseCase = viewModel.basketUseCase
            // No original item means a new basket line; otherwise the edit path below changes the
            // existing one.
            if (originalItem == null) {
                // Readiness is read before the add starts, so onAddedToBasket gets the state from
                // before this product was added.
                val ready = basketUseCase.isReady()
                val single = viewModel.itemBuilder.build(product, product, quantity)
                // Once itemBuilder's Single succeeds, the basket add runs with the chosen
                // quantity; success calls onAddedToBasket with proceed and ready, and an error in
                // either step calls onAddToBasketFailed.
                val mapper = Function<OrderV4Item, MaybeSource<Any>> { viewModel.basketUseCase.addProduct(quantity, product, false) }
                val maybe = SingleFlatMapMaybe(single, mapper)
                val onSuccess = CallbackAdapter(18, { _: Any? -> viewModel.onAddedToBasket(proceed, ready) })
                val disposable = maybe.subscribe(onSuccess, CallbackAdapter(19, { error: Any? -> viewModel.onAddToBasketFailed(error as Throwable) }))
                (viewModel.disposables as CompositeDisposable).add(disposable)
            } else {
                // Editing to 0 removes the original item; any other count replaces it with a newly
                // built order item, and a null result from toOrderItem leaves the basket
                // unchanged.
                if (quantity == 0) {
                    basketUseCase.removeItem(originalItem)
                } else {
                    val item = OrderHelper.toOrderItem(product, quantity)
                    if (item != null) {
                        basketUseCase.replaceItem(originalItem, item)
                    }
                }
                // The edit path changes the basket synchronously and then notifies order listeners
                // and sends the view action, without the add path's callbacks.
                viewModel.orderEvents.notifyUpdated()
                viewModel.sendAction(ViewAction(18))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a product argument the sheet dismisses itself and skips the view-model setup;
        // requireArguments throws if no arguments bundle was supplied.
        val product = BundleCompat.getParcelable(
            requireArguments(), "product", Product::class.java
        ) as Product?
        if (product == null) {
            dismissAllowingStateLoss()
            return
        }
        val fromReplacement = requireArguments().getBoolean("fromRec", false)
        val editRef = BundleCompat.getParcelable(
            requireArguments(), "editRef", EditReferenceData::class.java
        ) as EditReferenceData?
        val preBuiltItem = editRef?.originalItem
        val viewModel = presenter
        viewModel.selectedProduct.value = product
        val replacementItem = viewModel.quantity
        // Example: editing an item with quantity 3 starts the counter at 3, while a new product
        // keeps whatever quantity the view model already holds.
        val quantity = if (preBuiltItem != null) {
            preBuiltItem.getQuantity()
        } else {
            (replacementItem.value as Number).toInt()
        }
        replacementItem.value = quantity
        viewModel.fromRecommendation = fromReplacement
        // The edit reference is rebuilt from the original item, so only that item carries over
        // from the argument.
        val preExistingReference = if (preBuiltItem != null) {
            EditReferenceData(preBuiltItem)
        } else {
            null
        }
        viewModel.editReference.value = preExistingReference
        // Only a new selection appends a quantity-1 order item to orderItems.
        if (preBuiltItem == null) {
            DialogFactory.appendItem(
                OrderHelper.toOrderItem(product, 1),
                viewModel.orderItems
            )
        }
    }

    override fun createBindingInflater(): BindingInflater<DialogSimpleProductOc2Binding> {
        return SimpleDialogBindingInflater.BINDING_INFLATER
    }

    override fun getScreenTitle(): String {
        return screenName
    }

    override val self2: ScreenHost get() = dialogHost

    /**
     * Tinting comes first, then the listeners, then the observers; all three LiveData observers
     * use the view lifecycle owner.
     */
    override fun initViews() {
        val b = binding
        uiDecorator.applySecondaryTextTint(b.titleText)
        uiDecorator.applyTextViewTint(b.descriptionText)
        uiDecorator.applyShapeRadius(b.productImage, false)
        uiDecorator.applyCardTint(b.headerCard, true)
        uiDecorator.applyCardTint(b.nutritionCard, true)
        b.nutritionsContainer.setDecorator(uiDecorator)
        uiDecorator.applyButtonTint(b.primaryButton)
        uiDecorator.applyButtonTint(b.secondaryButton)
        uiDecorator.applyCounterTint(b.quantityCounter)
        b.quantityCounter.setElevation(0.0f)
        b.quantityCounter.setTintColor(uiDecorator.getStrokeColor())
        // Counter changes go through onQuantityChanged, which clamps them before writing the
        // quantity.
        b.quantityCounter.onCountChangeListener = OnCountChangeListener { count -> onQuantityChanged(count) }
        b.primaryButton.setOnClickListener(SimpleProductClickListener(this, 0))
        b.secondaryButton.setOnClickListener(SimpleProductClickListener(this, 1))
        val vm = presenter
        // The index 0 observer gets the removable flag and the index 1 observer the product; the
        // combined list below goes to index 2.
        vm.removable.asLiveData()
            .observe(getViewLifecycleOwner(), FunctionObserver(6, SimpleProductUiObserver(this, 0)))
        SignUpFlowState(vm.selectedProduct, 1).asLiveData()
            .observe(getViewLifecycleOwner(), FunctionObserver(6, SimpleProductUiObserver(this, 1)))

        // Combines product, quantity and flags into the list read by the observer
        val combined = AppUtils.combine(
            SignUpFlowState(vm.selectedProduct, 1),
            vm.quantity,
            vm.removable,
            vm.inStock,
            vm.enabledFlag,
            vm.optionsValid
        ) { product, quantity, removable, inStock, enabled, valid ->
            listOf(product, quantity, removable, inStock, enabled, valid)
        }

        SignUpFlowState(combined, 1).asLiveData()
            .observe(getViewLifecycleOwner(), FunctionObserver(6, SimpleProductUiObserver(this, 2)))
        // The view model's actions (such as closing once the selection is done) run on this sheet.
        addDisposable(vm.actions.subscribe { action -> action(this) })
        addDisposable(vm.errors.subscribe { error -> showError(error.message) })
    }

    /**
     * The counter's new [count] becomes the quantity, never below what the sheet allows (0 only
     * while an item of the basket is edited).
     */
    private fun onQuantityChanged(count: Int) {
        // Runs in the view's lifecycle scope, so a pending wait for removable is cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { runQuantityLimit(presenter, count) }
    }
}
