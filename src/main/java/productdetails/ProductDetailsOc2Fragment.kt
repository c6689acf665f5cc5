/*
 * Shows one product so the user can pick a variant, modifiers and quantity, then add it to the
 * basket or update a basket item being edited. onCreate reads the product, edit reference and
 * flags from the arguments or saved state into the presenter and picks the first variant.
 * initViews styles the views, wires the clicks and binds the presenter's flows to the views.
 * addToBasket runs either an optional recommendation lookup followed by the add through
 * AddToBasketMapper, or the edit's remove or replace; both report errors through
 * ProductDetailsErrorHandler. The fragment's own loading, adding and enabled flows are combined to
 * decide whether the action button is enabled and dimmed.
 */
package productdetails

import analytics.AnalyticsTracker
import android.os.Bundle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import common.ValueHolder
import compat.ParcelableUtils
import androidx.transition.Transition
import productdetails.PickerTransitionListener
import databinding.ProductDetailOc2FragmentBinding
import editing.EditReference
import androidx.core.graphics.ColorUtils
import insets.applyBottomInsets
import app.extensions.applyTopInsets
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mapping.ProductMapper
import app.menu.modifiers.ModifierItem
import app.menu.modifiers.ProductModifierAdapter
import app.session.Product
import app.ui.ScreenHost
import app.util2.AppUtils
import app.dialogs.DialogType
import app.home.FunctionObserver
import app.util.DialogFactory
import basketview.BasketErrorView
import com.dorvono.peppersdk.model.menu.ProductModifier
import com.elnono.tenants.tenantname.R
import types.OrderScenario
import viewbinding.ViewBindingGetter
import views.layoutChanges
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.add_to_basket.AddToBasketConfirmationsUI
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import recommendation.RecommendationAdded
import recommendation.RecommendationDismissed
import recommendation.RecommendationOpened
import recommendation.RecommendationResult

class ProductDetailsOc2Fragment : BaseInjectedFragment<ProductDetailsOc2Screen, VariantPickerPresenter, ProductDetailOc2FragmentBinding>(), ProductDetailsOc2Screen {

    @Inject
    lateinit var tracker: AnalyticsTracker

    /** Builds the views of this fragment's layout types; handed on by the base class's inject. */
    @Inject
    lateinit var fragmentViewFactory: app.di.FragmentViewFactory

    /** The variant picker's presenter, which holds the product, variant and quantity state. */
    val vpPresenter: VariantPickerPresenter
        get() = presenter

    lateinit var recyclerComponent: RecyclerView.Adapter<*>

    val TAG = "ProductDetailsOC2Fragment"
    /**
     * Handed out as the screen host through viewContract.
     */
    val self: ProductDetailsOc2Fragment = this

    /**
     * When true, the action button is drawn at half opacity and the footer is disabled.
     */
    val isLoading = MutableStateFlow(false)
    /**
     * Follows the presenter's addRequested, so the action button stays disabled while an add is
     * running.
     */
    val isAddingToBasket = MutableStateFlow(false)
    /**
     * Stays false until showModifiers has run once for a selected variant, so the button starts
     * disabled.
     */
    val isButtonEnabled = MutableStateFlow(false)
    var shouldAnimate = true

    override val screenName: String
        get() = TAG

    override val viewContract: ScreenHost
        get() = self

    override val fragmentTag: String? get() {
        return null
    }

    override fun bindingInflater(): ViewBindingGetter<ProductDetailOc2FragmentBinding> =
        ProductDetailOc2FragmentBindingInflater

    override fun initViews() {
        binding.apply {
            footerLayout.applyTopInsets(7)
            scrollView.applyBottomInsets(0, 23)
            contentLayout.applyBottomInsets(0, 23)

            (activity as? PreOrderOC2Activity)?.let { navBarModel ->
                navBarModel.setupToolbar(binding.toolbar)
            }

            uiDecorator.applySecondaryTextTint(binding.descriptionText)
            uiDecorator.applyCardStyle(binding.imageCard, false)

            // setAlphaComponent takes 0 to 255, so 150 leaves the divider at about 59% of the text
            // colour's opacity.
            val dividerColor = ColorUtils.setAlphaComponent(uiDecorator.palette.textColor, 150)
            binding.dividerView.setBackgroundColor(dividerColor)

            binding.variantPicker.uiDecorator = uiDecorator
            binding.variantPicker.configDataManager = configDataManager
            uiDecorator.applyPrimaryTextTint(binding.textTwo)
            uiDecorator.applyCardStyle(binding.cardTwo, true)
            uiDecorator.applyCardStyle(binding.detailsCard, false)

            // With rounded corners the image keeps square top corners and rounds the bottom two to
            // the decorator's radius; otherwise every corner is square.
            if (uiDecorator.palette.roundedImageCorners) {
                binding.shapeImage.let {
                    val shape = it.shapeAppearanceModel.toBuilder()

                    shape.setTopLeftCornerSize(0f)
                    shape.setTopRightCornerSize(0f)
                    shape.setBottomRightCornerSize(uiDecorator.cornerRadius)
                    shape.setBottomLeftCornerSize(uiDecorator.cornerRadius)

                    it.shapeAppearanceModel = shape.build()
                }
            } else {
                binding.shapeImage.let {
                    it.shapeAppearanceModel = it.shapeAppearanceModel.withCornerSize(0f)
                }
            }

            uiDecorator.applyTextViewTint(binding.priceText)
            uiDecorator.applyTextViewTint(binding.textOne)
            uiDecorator.applySecondaryTextTint(binding.subtitleText)
            uiDecorator.applyTextViewTint(binding.titleText)
            binding.titleText.setCompoundDrawableTintList(AppUtils.colorStateListOf(uiDecorator.palette.iconColor))

            uiDecorator.applySecondaryTextTint(binding.textThree)
            uiDecorator.applyCardStyle(binding.cardOne, true)

            uiDecorator.applyButtonTint(binding.actionButton)
            uiDecorator.applyButtonTint(binding.secondaryButton)
            uiDecorator.applyCounterTint(binding.counter)
            binding.counter.setElevation(0F)
            binding.counter.setBorderColor(uiDecorator.strokeColor)
            binding.cardTwo.setStrokeColor(uiDecorator.strokeColor)
            binding.cardOne.setStrokeColor(uiDecorator.strokeColor)
            uiDecorator.applyViewBackground(binding.spacerOne)
            uiDecorator.applyViewBackground(binding.spacerTwo)
            binding.nutritionsContainer.setDecorator(uiDecorator)

            binding.variantPicker.onVariantClick = {
                presenter.setVariant(it)
            }

            // The expand icon and the divider both open the variant picker.
            binding.variantPicker.onExpandIvClick = {
                presenter.setPickerVisibility(true)
            }

            binding.dividerView.setOnClickListener {
                presenter.setPickerVisibility(true)
            }

            // With no item animator, rows that change when the modifier list is resubmitted are
            // redrawn without a change animation.
            binding.recyclerView.itemAnimator = null

            // The text and the main button add with a recommendation lookup allowed; the secondary
            // button skips it.
            binding.textTwo.setOnClickListener {
                addToBasket(false)
            }

            binding.actionButton.setOnClickListener {
                addToBasket(false)
            }

            binding.secondaryButton.setOnClickListener {
                addToBasket(true)
            }
        }

        // Any change in these six presenter flows gives the presenter a new combined view state.
        AppUtils.combine(
            presenter.productState,
            presenter.quantity,
            presenter.recommendations,
            presenter.pickerVisible,
            presenter.addRequested,
            presenter.recommendationsLoaded,
        ) { productState, quantity, recommendations, pickerVisible, addRequested, recommendationsLoaded ->
            ProductDetailsViewState(productState, quantity, recommendations, pickerVisible, addRequested, recommendationsLoaded)
        }.asLiveData().observe(this) {
            presenter.onViewStateChanged(it)
        }

        // The product state is combined in so the picker's deselection is applied again whenever
        // the product state changes, not only when the deselection changes.
        combine(presenter.productState, presenter.variantDeselected) { productState, deselected ->
            productState to deselected
        }.asLiveData().observe(this) { (_, deselected) ->
            binding.variantPicker.deselect(deselected)
        }

        // The variant flow is combined in only to gate and re-run the check: no value comes out
        // until a variant is selected, and a new variant id recomputes it.
        combine(
            presenter.selectedVariant.filterNotNull().distinctUntilChangedBy { it.id },
            isAddingToBasket,
            isButtonEnabled,
        ) { _, addingToBasket, buttonEnabled ->
            !addingToBasket && buttonEnabled
        }.asLiveData().observe(this) {
            binding.actionButton.isEnabled = it
        }

        // Gives the variant back to the presenter only when its variants list changes.
        presenter.selectedVariant.filterNotNull().distinctUntilChangedBy { it.variants }.asLiveData().observe(this) {
            presenter.setVariant(it)
        }

        // Nutrition is rebuilt whenever the selected variant changes by equality, including a
        // change to its modifier choices.
        presenter.selectedVariant.filterNotNull().distinctUntilChanged().asLiveData().observe(this) {
            binding.nutritionsContainer.buildView(it)
        }

        // The selected variant's modifiers, with the user's choices so far, in the modifier list.
        presenter.selectedVariant.filterNotNull().distinctUntilChanged().asLiveData().observe(this) {
            showModifiers(it)
        }

        // Each variant chosen is shown (name, price, image, allergens, tags) and gets the quantity
        // counter, whose count goes to the presenter, by the product callback's kind 2.
        presenter.selectedVariant.filterNotNull().distinctUntilChangedBy { it.id }.asLiveData()
            .observe(this, FunctionObserver(5, Callback(this, 2)))

        // The bar names the product shown.
        presenter.product.filterNotNull().asLiveData().observe(this) { binding.toolbar.title = it.name }

        presenter.addRequested.asLiveData().observe(this) {
            isAddingToBasket.value = it
        }

        // Comparing the whole value makes this the same as distinctUntilChanged: the picker gets a
        // list only when it differs from the last one.
        presenter.variantList.filterNotNull().distinctUntilChangedBy { variants: Any? -> variants }.asLiveData().observe(this) {
            binding.variantPicker.setVariantList(it)
        }

        val isLoading = this.isLoading
        isLoading.asLiveData().observe(this) {
            binding.actionButton.alpha = if (it) 0.5F else 1F
        }

        // Each layout change of the content re-checks the footer, which is disabled only while
        // loading and while the fragment is added; distinctUntilChanged skips setting the same
        // state twice.
        combine(binding.contentLayout.layoutChanges(), isLoading) { _, loading ->
            loading && isAdded
        }.distinctUntilChanged().asLiveData().observe(this) {
            binding.footerLayout.isEnabled = !it
        }

        isLoading.drop(1).asLiveData().observe(this) {
        }
    }

    /**
     * Asks the user on this screen before an add goes on: a yes/no dialog for an add over the
     * basket's limit, and the recommendation dialog for a recommendation.
     */
    val addToBasketConfirmationsUI: AddToBasketConfirmationsUI = app.preorder2.DialogAddToBasketConfirmations(this)

    /** Why a product could not be added to the basket is shown as a dialog on this screen. */
    val errorShower: BasketErrorView = object : BasketErrorView {
        override fun showProductUnavailable() = showErrorDialog(getString(R.string.product_unavailable))

        // Too few and too many modifier choices both show the incomplete-form dialog.
        override fun showTooFewModifiers(modifier: ProductModifier) = showTypedDialog(DialogType.DIALOG_FORM_INCOMPLETE)

        override fun showTooManyModifiers(modifier: ProductModifier) = showTypedDialog(DialogType.DIALOG_FORM_INCOMPLETE)

        // The closed-location warning depends on the scenario: preorder gets its own dialog, and
        // every other scenario gets the OTT one.
        override fun showLocationClosed(scenario: OrderScenario) = showTypedDialog(
            if (scenario == OrderScenario.PREORDER) DialogType.DIALOG_PREORDER_LOCATION_CLOSED_WARNING
            else DialogType.DIALOG_OTT_LOCATION_CLOSED_WARNING
        )

        override fun showOrderingNotAvailable() = showTypedDialog(DialogType.DIALOG_ORDERING_DISABLED)
    }

    /**
     * Lists the visible modifiers of [product] in the modifier card; a choice made there goes to
     * the presenter, which gives the variant the new selection. A product without visible
     * modifiers, or one that is unavailable, hides the card; the add button is enabled either way
     * (its checks run on the add).
     */
    private fun showModifiers(product: Product) {
        // Hidden modifiers are never listed, and a null list counts as empty.
        val modifiers = product.modifiers?.filterNot { it.isHidden() }
        if (modifiers.isNullOrEmpty() || !product.isAvailable) {
            binding.cardOne.visibility = android.view.View.GONE
        } else {
            binding.cardOne.visibility = android.view.View.VISIBLE
            // The adapter is kept across rebinds, so each row keeps whether it is expanded.
            val adapter = binding.recyclerView.adapter as? ProductModifierAdapter
                ?: ProductModifierAdapter(uiDecorator, configDataManager) { choice ->
                    val (modifier, selectedIds) = choice as Pair<*, *>
                    @Suppress("UNCHECKED_CAST")
                    presenter.modifyProductModifierAppend(modifier as ProductModifier, selectedIds as List<String>)
                }.also {
                    binding.recyclerView.adapter = it
                }
            // Each row keeps its expanded state by modifier id; for example, a modifier that was
            // expanded before a rebind stays expanded, and one not listed before takes its
            // default.
            adapter.submitList(modifiers.map { modifier ->
                ModifierItem(modifier, adapter.differ.currentList.firstOrNull { it.modifier.id == modifier.id }?.isExpanded
                    ?: modifier.isExpandedByDefault())
            })
        }
        // Set on every call, whether the card is shown or hidden.
        isButtonEnabled.value = true
    }

    /** A dialog of [type] with the title, text and button the type gives it. */
    private fun showTypedDialog(type: DialogType) = showDialogSafely(DialogFactory.create(type, null, null, null))

    /**
     * Returns silently when there is no product or selected variant, and does nothing when the
     * selection is incomplete; the suspend calls are waited on with runBlocking on the calling
     * thread.
     */
    fun addToBasket(skipRecommendation: Boolean) {
        val viewModel = presenter
        val product = viewModel.product.value ?: return
        val variant = runBlocking { viewModel.getSelectedVariant() } ?: return
        val quantity = viewModel.quantity.value
        if (runBlocking { viewModel.isSelectionComplete() }) {
            val editedItem = viewModel.editReference.value?.item
            // A recommendation is looked up only for a new add, when the screen was not opened
            // from a recommendation and the secondary button was not used; for example, the
            // secondary button gives skipRecommendation true and so no lookup.
            val fetchRecommendation = !viewModel.fromRecommendation && editedItem == null && !skipRecommendation
            val disposables = viewModel.disposables
            if (editedItem == null) {
                // The basket's emptiness is read before the add starts, so onAddedToBasket learns
                // the state before this item went in.
                val wasBasketEmpty = viewModel.basketRepository.isBasketEmpty()
                val single = if (fetchRecommendation) {
                    viewModel.recommendationUseCase.getRecommendation(product, variant, quantity)
                } else {
                    // A ValueHolder of null keeps the chain the same shape; the mapper ignores it
                    // because fetchRecommendation is false.
                    Single.just(ValueHolder(null))
                }
                // Kind 0 of the mapper runs the add with the variant and quantity, plus the
                // recommendation choice when one was fetched.
                val maybe = single.flatMapMaybe(AddToBasketMapper(viewModel, fetchRecommendation, variant, quantity))
                val disposable = maybe.subscribe(
                    { viewModel.onAddedToBasket(it, skipRecommendation, variant, wasBasketEmpty) },
                    ProductDetailsErrorHandler(viewModel, variant, product, 0),
                )
                // The subscription joins the presenter's disposables, so it is disposed along with
                // them.
                disposables.add(disposable)
            } else {
                // A quantity of zero removes the edited item, otherwise it is rebuilt and replaced.
                val completable = if (quantity == 0) {
                    Completable.fromAction { viewModel.removeItem(editedItem) }
                } else {
                    // The edited item is replaced by a freshly built order item for the chosen
                    // variant and quantity.
                    viewModel.addToBasketUseCase.createOrderItem(variant, quantity, true, null)
                        .flatMapCompletable { item -> viewModel.replaceItem(editedItem, item) }
                }
                val disposable = completable.subscribe(
                    { viewModel.onBasketUpdated() },
                    ProductDetailsErrorHandler(viewModel, variant, product, 1),
                )
                disposables.add(disposable)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bundle.getBoolean returns false for a missing key, so the picker is shown when there are
        // no arguments or the flag is true, and a bundle without the key turns it off.
        val showPickerIfAvailable = arguments?.getBoolean("showPickerIfAvailable") != false

        if (showPickerIfAvailable) {
            // A shared element enter transition is used first, then the plain enter transition.
            val transition = (sharedElementEnterTransition as? Transition) ?: (enterTransition as? Transition)

            if (transition != null) {
                // The enter transition is held back for up to 200 ms, and a listener holding this
                // fragment is attached to the transition.
                postponeEnterTransition(200, TimeUnit.MILLISECONDS)
                transition.addListener(PickerTransitionListener(2, this))
            } else {
                // With no transition, the presenter is asked right away in a lifecycle-bound
                // coroutine.
                lifecycleScope.launch {
                    presenter.showPickerIfAvailable()
                }
            }
        }

        // The product comes from the arguments, or from the saved state when there are no
        // arguments.
        val product = (arguments ?: savedInstanceState)?.let { ParcelableUtils.getParcelable(it, "product", Product::class.java) }
                ?: savedInstanceState?.let { ParcelableUtils.getParcelable(it, "product", Product::class.java) }

        // Without a product the screen goes back at once and returns before any presenter state is
        // set.
        if (product == null) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
            return
        }

        val viewModel = presenter
        // fromRec and the edit reference are read from the same bundle, and fromRec is false when
        // absent.
        val fromRecommendation = (arguments ?: savedInstanceState)?.getBoolean("fromRec") ?: false
        val editedItem = (arguments ?: savedInstanceState)
            ?.let { ParcelableUtils.getParcelable(it, "editRef", EditReference::class.java) }
            ?.item

        viewModel.fromRecommendation = fromRecommendation
        viewModel.editReference.value = editedItem?.let { EditReference(it) }
        // An edit starts at the edited item's quantity; a new add starts at 1.
        viewModel.quantity.value = if (editedItem != null) editedItem.quantity else 1
        viewModel.product.value = product
        // The variants to pick from (or the product itself), which also take the modifier choices.
        viewModel.variantsFlow.value = product

        // For example, with variants a (default) and b, a product id of b selects b, an id of c
        // selects a, and with no default the first variant wins; a product with no variants
        // selects its own id.
        val variants = product.variants
        if (!variants.isNullOrEmpty()) {
            // Prefer the variant matching the product, then the default variant, then the first one.
            val matchingId = variants.firstOrNull { it.id == product.id }?.id
            val variantId = if (matchingId != null) {
                matchingId
            } else {
                val defaultVariant = variants.firstOrNull { it.isDefault }
                if (defaultVariant != null) defaultVariant.id else variants.firstOrNull()?.id
            }
            viewModel.selectedVariantId.value = variantId
        } else {
            viewModel.selectedVariantId.value = product.id
        }

        // A view-item event is logged only when opening a product for a new add, not when editing.
        if (editedItem == null) {
            DialogFactory.logViewItem(ProductMapper.map(product, 1), viewModel.configDataManager)
        }
    }
}
