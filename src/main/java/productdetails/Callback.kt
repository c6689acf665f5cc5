/*
 * Runs the product details screen's UI callbacks, choosing the routine by the integer kind given
 * at construction and casting the single argument to whatever that routine expects. Kind 2 binds a
 * whole product: texts, image or visualiser, chips, nutrition and the quantity counter. It also
 * creates further Callback instances for the image loader (4, 6, 7), the modifier adapter (3) and
 * the presenter's observed flows (8, 9). State is shared through the fragment: kind 0 sets
 * shouldAnimate, and kind 1 reads and clears it. Kind 2 sets the counter's starting range, which
 * kinds 8 and 9 later adjust.
 */
package productdetails

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.lifecycle.asLiveData
import binding.ProductDetailBinding
import app.compat.getParcelableCompat
import app.checkout3.DelegatingCallback
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.menu.Allergen
import com.dorvono.peppersdk.model.menu.ProductModifier
import app.analytics.AnalyticsTracker
import app.error.handling.CurrencyFormatter
import app.cache.CacheKey
import images.loadImage
import app.home.FunctionObserver
import app.placeholder.Placeholder
import app.menu.modifiers.ModifierItem
import app.menu.modifiers.ProductModifierAdapter
import app.session.Product
import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet
import androidx.transition.TransitionManager
import app.util2.dpToPx
import app.util2.isVisible
import app.util2.setVisible
import app.util2.toColorStateList
import app.widgets.IconChip
import java.util.Locale
import android.view.View
import androidx.transition.Transition
import androidx.viewbinding.ViewBinding
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.theme.ThemeTinter
import app.session.ProductOption
import com.elnono.tenants.tenantname.ui.customViews.v4.CustomProductVisualiserImageView
import com.elnono.tenants.tenantname.ui.customViews.prod_variant_picker.ProductVariantPickerContainer
import productdetails.ScrollElevationListener as ScrollChangeListener
import ui.simpleproduct.getCount
import ui.simpleproduct.setCount
import ui.simpleproduct.setMaxCount
import ui.simpleproduct.setMinCount
import ui.simpleproduct.setOnCountChangeListener

/**
 * Product details callbacks; [kind] selects which one this instance runs.
 */
class Callback(
    val fragment: ProductDetailsOc2Fragment,
    val kind: Int,
) : Function1<Any?, Unit> {
    /**
     * Each branch casts p1 with an unchecked or plain cast, so a callback wired to the wrong kind
     * fails with a ClassCastException rather than being ignored. Any kind above 14 falls through
     * to the final branch.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            // Kind 0 receives the variant the user picked. selectVariant reports whether the
            // presenter needs to fetch; only that case sets shouldAnimate and logs the pick.
            0 -> {
                val native = p1 as Product
                val b = fragment
                val needToFetch = (b.getPresenter() as VariantPickerPresenter).selectVariant(native)
                val isLoading = b.isLoading
                if (needToFetch) {
                    // While this flag is set, the next kind 1 run skips its footer transition and
                    // clears the flag, so the update after a variant change is not animated.
                    b.shouldAnimate = true
                    AnalyticsTracker.logEvent("PreOrder_Prod_Det_Variant_Picked")
                    isLoading.value = false
                } else {
                    // Without a fetch, the loading flag is cleared.
                    isLoading.value = false
                }
            }

            // Kind 1 receives (product, hasNutritions, hasAllergens) and decides which detail
            // rows, spacers and footer text are shown and whether the nutrition block is
            // collapsed.
            1 -> {
                val triple = p1 as Triple<*, *, *>
                val product = triple.first as Product
                val hasNutritions = triple.second as Boolean
                val hasAllergens = triple.third as Boolean
                val shouldExpand = hasNutritions || hasAllergens
                val b = fragment
                // A null modifier list makes the safe call yield null, and the comparison with
                // true turns that into false. The store counts as available only with at least one
                // modifier that is not hidden.
                val isStoreAvailable = product.isAvailable && product.modifiers
                    ?.any { modifier: ProductModifier -> !modifier.isHidden() } == true
                // This is false only when there are no nutritions or allergens and the store is
                // available. For example, (false, false) with a visible modifier gives false,
                // which collapses nutrition and hides the three detail views below.
                val shouldExpansionAnimate = !(shouldExpand == false && isStoreAvailable)
                val binding = b.getBinding() as ProductDetailBinding
                // The delayed transition animates the visibility changes made below inside
                // footerLayout. It runs only on a resumed fragment, for an available store, and
                // when no variant pick is pending.
                if (b.isResumed && !b.shouldAnimate && isStoreAvailable) {
                    TransitionManager.beginDelayedTransition(binding.footerLayout, null)
                } else if (b.shouldAnimate) {
                    b.shouldAnimate = false
                }
                val shouldCollapse = !shouldExpansionAnimate
                // The nutrition container is collapsed exactly when shouldExpansionAnimate is
                // false.
                binding.nutritionsContainer.setCollapsed(shouldCollapse)
                val productAttributes = product.tagCategories
                val description = product.description
                // Content exists when the description is non-blank or at least one tag category is
                // present. A null and an empty list are treated alike.
                val hasContent = !((description == null || description.isBlank()) &&
                    (productAttributes == null || productAttributes.isEmpty()))
                // This uses the private isHidden extension at the bottom of the file, so a group
                // counts only if some option has a non-blank value.
                val hasContent2 = product.nutritions?.any { group ->
                    group.items.any { option -> option.isHidden != true }
                } == true
                val hasDetails = hasContent || hasContent2
                val groupTwo = binding.groupTwo
                val textOne = binding.textOne
                val spacerTwo = binding.spacerTwo
                if (shouldExpansionAnimate) {
                    // The spacer needs both an available store and some detail to separate. The
                    // description and tag group each depend only on their own data.
                    val displaySpacerTwo = isStoreAvailable && hasDetails
                    val displayDescription = description != null && !description.isBlank()
                    val displayGroupTwo = productAttributes != null && !productAttributes.isEmpty()
                    spacerTwo.setVisible(displaySpacerTwo)
                    textOne.setVisible(displayDescription)
                    groupTwo.setVisible(displayGroupTwo)
                } else {
                    spacerTwo.setVisible(false)
                    textOne.setVisible(false)
                    groupTwo.setVisible(false)
                }

                val textTwo = binding.textTwo
                // The footer text is shown only for an available product with details and no
                // allergens. Its string is still chosen from availability below.
                val displayTextTwo = isStoreAvailable && hasDetails && !hasAllergens
                textTwo.setVisible(displayTextTwo)
                textTwo.setText(
                    if (isStoreAvailable) {
                        R.string.offer_add_on_limit_message
                    } else {
                        R.string.product_details_out_of_stock
                    },
                )
                // The spacer mirrors textTwo, so it has to be read after textTwo's visibility has
                // been set above.
                binding.spacerOne.setVisible(textTwo.isVisible())
            }

            // Kind 2 binds a full product. It resets the scroll position first, so a newly bound
            // variant starts at the top.
            2 -> {
                val product = p1 as Product
                val b = fragment
                val resourceManager = b.getResourceManager()
                (b.getBinding() as ProductDetailBinding).scrollView.scrollTo(0, 0)
                val image = (b.getBinding() as ProductDetailBinding).productImage
                // The image and title get transition names built from the product id, tying them
                // to shared-element transitions for this product.
                val transitionName = b.getString(
                    R.string.transition_item_shape,
                    product.id,
                )
                image.setTransitionName(transitionName)
                val presenter = b.getPresenter() as VariantPickerPresenter

                // With several variants the group name is shown, so the title stays the same while
                // switching variants.
                val name = if (presenter.hasMultipleVariants()) product.groupName else product.name

                val textView = (b.getBinding() as ProductDetailBinding).fontText
                textView.text = name
                textView.setTransitionName(
                    resourceManager.getString(R.string.transition_item_text, product.id),
                )
                val shapeImageView = (b.getBinding() as ProductDetailBinding).productImage
                val visualiserContainer = (b.getBinding() as ProductDetailBinding).visualiserImage
                // There are three image paths: the visualiser when a dynamic image config exists,
                // a loaded image when imageUrl is non-blank, otherwise no image. Each path ends
                // the postponed enter transition, either directly or through kinds 4, 6 and 7.
                val hasVisualiser = product.dynamicImageConfig != null
                val aspectCardView = (b.getBinding() as ProductDetailBinding).aspectCard
                if (hasVisualiser) {
                    shapeImageView.setVisible(false)
                    aspectCardView?.setVisible(true)
                    visualiserContainer.setVisible(true)
                    visualiserContainer.setUpWithProduct(product)
                    b.startPostponedEnterTransition()
                    // Half the card height and the title height are handed to the scroll listener
                    // below, which is installed only on the visualiser path.
                    val cardViewHeight = b.getResourceManager()
                        .getDimensionValue(R.dimen.detail_visualiser_card_height) / 2

                    val titleHeight = b.getResourceManager()
                        .getDimensionValue(R.dimen.detail_visualiser_title_height)

                    // The visualiser card starts flat; elevation is left to the scroll listener
                    // installed next.
                    visualiserContainer.setCardElevation(0f)
                    (b.getBinding() as ProductDetailBinding).scrollView.setOnScrollChangeListener(
                        ScrollChangeListener(cardViewHeight, b, titleHeight),
                    )
                } else {
                    val imageUrl = product.imageUrl
                    if (imageUrl != null && !imageUrl.isBlank()) {
                        shapeImageView.setVisible(true)
                        aspectCardView?.setVisible(false)
                        visualiserContainer.setVisible(false)

                        // The cache key comes from the fragment arguments under
                        // "placeholderMemoryCacheKey" and is null when there are no arguments or
                        // no such entry.
                        val itemShapeMemoryCacheKey = b.arguments?.let { bundle ->
                            bundle.getParcelableCompat("placeholderMemoryCacheKey", CacheKey::class.java)
                        }
                        // Loader events map to kinds 4 (start), 6 (success) and 7 (error), so the
                        // enter transition resumes whether or not the image arrives.
                        shapeImageView.loadImage(
                            imageUrl = product.imageUrl,
                            onStart = Callback(b, 4),
                            onSuccess = Callback(b, 6),
                            onError = Callback(b, 7),
                            memoryCacheKey = itemShapeMemoryCacheKey,
                        )
                    } else {
                        shapeImageView.setVisible(false)
                        aspectCardView?.setVisible(false)
                        visualiserContainer.setVisible(false)
                        b.startPostponedEnterTransition()
                    }
                }
                val priceTextView = (b.getBinding() as ProductDetailBinding).priceText
                // A null or blank formatted price hides the price view, though the text is still
                // assigned.
                val price = CurrencyFormatter.formatCurrency(b.getConfigDataManager(), product.price)
                priceTextView.setVisible(price != null && !price.isBlank())
                priceTextView.text = price
                val textOne = (b.getBinding() as ProductDetailBinding).textOne
                textOne.text = product.description
                // Binding a product clears any in-progress add-to-basket state.
                b.isAddingToBasket.value = false
                // these tenants get a dark background on the allergen chips
                val isDarkChipTenant = b.getConfigDataManager().tenantId.run {
                    equals("5be00e334dae4113cdc01ae7") ||
                        equals("5fbb8341a5962a0cada95403") ||
                        equals("627b9ee450c8850d3b5bc30b")
                }

                val categoriesChipGroup =
                    (b.getBinding() as ProductDetailBinding).subtitleText
                // This is true when the subtitle's text is already all lowercase. For example,
                // "gluten free" lowercases to itself and gives true, while "Gluten free" gives
                // false. When true, allergen titles are lowercased to match.
                val firstLetterCapitalCategories = categoriesChipGroup.text
                    .toString()
                    .lowercase(Locale.ROOT) == categoriesChipGroup.text.toString()

                val chipList = product.allergens?.map { allergen: Allergen ->
                    if (firstLetterCapitalCategories) allergen.title.lowercase(Locale.ROOT)
                    else allergen.title
                }
                // The title row needs both allergen chips and non-empty title text. The info group
                // depends on the chips alone.
                val hasChips = !chipList.isNullOrEmpty() &&
                    ((b.getBinding() as ProductDetailBinding).titleText.text.isNotEmpty())

                (b.getBinding() as ProductDetailBinding).titleText.setVisible(hasChips)
                (b.getBinding() as ProductDetailBinding).infoGroup.setVisible(!chipList.isNullOrEmpty())

                // Allergen chips get primary-colour backgrounds with secondary-colour text and
                // icon tint, no stroke, and no click handling. The tenant override replaces the
                // background after the theme has been applied.
                val chips = chipList?.map { string: String ->
                    val chip = IconChip(b.requireContext(), null)
                    chip.text = string
                    val uiDecorator = b.getUiDecorator()
                    uiDecorator.decorate(chip)
                    chip.setTextColor(uiDecorator.colors.secondaryColor)
                    chip.chipBackgroundColor = ColorStateList.valueOf(
                        uiDecorator.colors.primaryColor,
                    )
                    chip.chipStrokeWidth = 0f
                    chip.chipStrokeColor = ColorStateList.valueOf(Color.TRANSPARENT)
                    chip.chipIconTint = uiDecorator.colors.secondaryColor.toColorStateList()
                    chip.isClickable = false
                    if (isDarkChipTenant) {
                        chip.chipBackgroundColor = (-12763843).toColorStateList()
                    }
                    chip
                }
                val chipGroup = (b.getBinding() as ProductDetailBinding).tagGroup
                // Old chips are removed before adding, so binding again does not stack a second
                // set.
                if (chipGroup.childCount > 0) {
                    chipGroup.removeAllViews()
                }
                chips?.forEach { chip ->
                    chipGroup.addView(chip)
                }
                val gatedAlcoholCard = (b.getBinding() as ProductDetailBinding).cardTwo
                // The age-restriction card follows isAgeRestricted called with both flags false.
                gatedAlcoholCard.setVisible(product.isAgeRestricted(false, false))
                (b.getBinding() as ProductDetailBinding)
                    .nutritionsContainer
                    .setUpWithProductNutritions(product.nutritions ?: emptyList())
                val attributes = product.tagCategories

                // The tags of every category are flattened in category order. Null categories give
                // a null list, so no chips are added, although the group below is still cleared.
                val newChipList = attributes?.let {
                    buildList {
                        attributes.forEach { attribute ->
                            addAll(attribute.tags)
                        }
                    }
                }

                // Tag chips use the inverse scheme to allergen chips: secondary background,
                // primary text and stroke.
                val newChips = newChipList?.map { tag ->
                    val chip = IconChip(b.requireContext(), null)
                    chip.text = tag.name
                    val uiDecorator = b.getUiDecorator()

                    uiDecorator.decorate(chip)

                    chip.setTextColor(uiDecorator.colors.primaryColor)
                    chip.chipBackgroundColor = ColorStateList.valueOf(uiDecorator.colors.secondaryColor)
                    chip.chipStrokeColor =
                        ColorStateList.valueOf(uiDecorator.colors.primaryColor)

                    chip.chipIconTint = uiDecorator.colors.primaryColor.toColorStateList()

                    chip.isClickable = false

                    // The tint set a few lines above is cleared here, so each tag icon is drawn in
                    // its own colours. A 4dp start padding is then added.
                    chip.chipIconTint = null
                    chip.setChipIcon(tag.icon)
                    chip.iconStartPadding = 4f.dpToPx(chip.resources)
                    chip
                }

                val newChipGroup = (b.getBinding() as ProductDetailBinding).chipGroupTwo
                // This group is cleared unconditionally, unlike the allergen group, which is
                // cleared only when it has children.
                newChipGroup.removeAllViews()

                newChips?.forEach { chip ->
                    newChipGroup.addView(chip)
                }
                val counter = (b.getBinding() as ProductDetailBinding).quantityCounter
                counter.setOnCountChangeListener(
                    DelegatingCallback(13, b),
                )
                // The counter starts at 1 within 1..100. Kind 9 lowers the minimum to 0 while a
                // basket item is edited (0 removes it).
                counter.setMaxCount(100)
                counter.setMinCount(1)
                counter.setCount(1)
                val viewModel = b.getPresenter() as VariantPickerPresenter
                // Both observers are bound to the view lifecycle owner, so they stop with the
                // fragment's view. Kind 8 syncs the counter's value, and kind 9 sets its minimum.
                viewModel.quantityFlow.asLiveData().observe(
                    b.getViewLifecycleOwner(),
                    FunctionObserver(5, Callback(b, 8)),
                )
                viewModel.productDetailsState.asLiveData().observe(
                    b.getViewLifecycleOwner(),
                    FunctionObserver(5, Callback(b, 9)),
                )

                val variantPicker = (b.getBinding() as ProductDetailBinding).variantPickerContainer
                // The picker is told which variant is currently bound, using the product id.
                variantPicker.setSelectedVariantId(product.id)
            }

            // Kind 3 is the modifier adapter's change callback: a (modifier, selected item ids)
            // pair, forwarded to the presenter after logging. The list cast does not check element
            // types.
            3 -> {
                val (modifier, newSelectedItemIds) = p1 as Pair<*, *>
                AnalyticsTracker.logEvent("Preorder_Prod_Det_Product_Modified")
                (fragment.getPresenter() as VariantPickerPresenter)
                    .modifyProductModifierAppend(
                        modifier as ProductModifier,
                        newSelectedItemIds as List<String>,
                    )
            }

            // Kind 4 handles the image loader's start event and resumes the enter transition only
            // when it receives a non-null value.
            4 -> {
                if (p1 != null) fragment.startPostponedEnterTransition()
            }

            // Kind 5 shows a product's visible modifiers. The modifier card appears only when at
            // least one modifier is visible and the product is available.
            5 -> {
                val product = p1 as Product
                val b = fragment
                val binding = b.getBinding() as ProductDetailBinding
                val productModifiers = product.modifiers?.filterNot { modifier -> modifier.isHidden() }
                val cardOne = binding.cardOne
                val dividerTwo = binding.dividerTwo
                val isButtonEnabled = b.isButtonEnabled
                if (!productModifiers.isNullOrEmpty() && product.isAvailable) {
                    cardOne.setVisible(true)
                    isButtonEnabled.value = dividerTwo != null

                    val recyclerView = binding.recyclerView
                    // An existing ProductModifierAdapter is reused, so the expansion state in its
                    // current list can carry over. Otherwise a new one is created with stable ids
                    // that reports changes through kind 3.
                    val modifierAdapter = if (recyclerView.getAdapter() is ProductModifierAdapter) {
                        recyclerView.getAdapter() as ProductModifierAdapter
                    } else {
                        val adapter =
                            ProductModifierAdapter(
                                b.getUiDecorator(),
                                b.getConfigDataManager(),
                                Callback(b, 3),
                            )
                        adapter.setHasStableIds(true)
                        if (recyclerView.getAdapter() != adapter) {
                            recyclerView.setAdapter(adapter)
                        }
                        adapter
                    }
                    // Items are matched by modifier id. For example, a modifier the user had
                    // expanded keeps isExpanded true after a refresh, and a new modifier takes
                    // isExpandedByDefault.
                    val newModifiersWithOffers = productModifiers.map { modifier: ProductModifier ->
                        val oldModifierWithOffer = modifierAdapter.differ.currentList.firstOrNull { modifierItem ->
                            modifierItem.modifier.id == modifier.id
                        }
                        if (oldModifierWithOffer != null) {
                            ModifierItem(modifier, oldModifierWithOffer.isExpanded)
                        } else {
                            ModifierItem(modifier, modifier.isExpandedByDefault())
                        }
                    }

                    modifierAdapter.submitList(newModifiersWithOffers)
                } else {
                    // Without visible modifiers the card is hidden. A layout that has dividerTwo
                    // also hides the whole scroll view. The button is enabled in both cases.
                    if (dividerTwo == null) {
                        cardOne.setVisible(false)
                    } else {
                        binding.scrollView.setVisible(false)
                        cardOne.setVisible(false)
                    }
                    isButtonEnabled.value = true
                }

                val shapeVisualiser = (b.getBinding() as ProductDetailBinding).visualiserImage
                // The visualiser is refreshed only when it is visible, which is the case only on
                // kind 2's dynamic image path.
                shapeVisualiser.takeIf { it.isVisible() }?.updateProduct(product)
            }

            // Kind 6 handles a successful image load; the drawable itself is not used, only the
            // enter transition resumes.
            6 -> {
                val drawable = p1 as Drawable
                fragment.startPostponedEnterTransition()
            }

            // Kind 7 handles a failed image load: the image view is hidden and the enter
            // transition still resumes, so the screen does not wait on a broken image.
            7 -> {
                val throwable = p1 as Throwable
                val b = fragment
                val shapeImageView = (b.getBinding() as ProductDetailBinding).productImage
                shapeImageView.setVisible(false)
                b.startPostponedEnterTransition()
            }

            // Kind 8 receives the presenter's quantity. It writes to the counter only when the
            // value differs or is null, so an equal value causes no setCount call.
            8 -> {
                val count = p1 as Int?
                val b = fragment
                val counter = (b.getBinding() as ProductDetailBinding).quantityCounter
                val counterCount = counter.getCount()
                if (count == null || counterCount != count) {
                    val counter1 = (b.getBinding() as ProductDetailBinding).quantityCounter
                    counter1.setCount(count)
                }
            }

            9 -> {
                val isProductComplete = p1 as Boolean
                val b = fragment
                // An edited basket item lets the quantity drop to 0. Otherwise the minimum stays at
                // 1.
                val minCount = isProductComplete.let { productDetailsState ->
                    if (productDetailsState) 0 else 1
                }
                (b.getBinding() as ProductDetailBinding).quantityCounter.setMinCount(minCount)
            }

            // Kind 10 sets the main action button's label.
            10 -> {
                val text = p1 as String
                (fragment.getBinding() as ProductDetailBinding).actionButton.text = text
            }

            // Kind 11 receives (total price, show change). The total is formatted into the
            // total_currency string through the "amount" placeholder and is set even when the
            // button is hidden.
            11 -> {
                val (totalPrice, shouldShowPriceChange) = p1 as Pair<*, *>
                val total = totalPrice as Double
                val showPriceChange = shouldShowPriceChange as Boolean
                val b = fragment
                (b.getBinding() as ProductDetailBinding).secondaryButton.setVisible(showPriceChange)
                (b.getBinding() as ProductDetailBinding).secondaryButton.text =
                    b.getResourceManager().getString(
                        R.string.total_currency,
                        Placeholder(
                            "amount",
                            CurrencyFormatter.instance.formatCurrency(b.getConfigDataManager(), total).toString(),
                        ),
                    )
            }

            // Kind 12 always shows the buttons container. The flag enables the action button and
            // shows or hides the quantity counter together.
            12 -> {
                val isButtonVisible = p1 as Boolean
                val b = fragment
                val buttonsContainer = (b.getBinding() as ProductDetailBinding).buttonsContainer
                buttonsContainer.setVisible(true)
                (b.getBinding() as ProductDetailBinding).actionButton.isEnabled = isButtonVisible
                (b.getBinding() as ProductDetailBinding).quantityCounter.setVisible(isButtonVisible)
            }

            // Kind 13 receives the variant list, which may be null. The picker is shown only for a
            // non-empty list when the presenter has multiple variants, and a null list is set up
            // as empty.
            13 -> {
                val variants = p1 as List<Product>?
                val b = fragment
                val variantPicker = (b.getBinding() as ProductDetailBinding).variantPickerContainer
                val shouldShow = !variants.isNullOrEmpty() &&
                    (b.getPresenter() as VariantPickerPresenter).hasMultipleVariants()
                variantPicker.setVisible(shouldShow)
                variantPicker.setUpWithVariants(variants.orEmpty())
            }

            // Kind 14 expands or collapses the variant picker. The transition runs only when the
            // picker has children, is visible and there are several variants.
            14 -> {
                val shrinkOptions = p1 as Boolean
                val b = fragment
                val variantPicker = (b.getBinding() as ProductDetailBinding).variantPickerContainer
                if (
                    variantPicker.childCount > 0 &&
                    (b.getBinding() as ProductDetailBinding).variantPickerContainer.isVisible() &&
                    (b.getPresenter() as VariantPickerPresenter).hasMultipleVariants()
                ) {
                    val binding = b.getBinding() as ProductDetailBinding
                    // The set animates bounds and fades for the recycler view itself, while
                    // excludeChildren keeps its item views out of the transition.
                    TransitionManager.beginDelayedTransition(
                        binding.footerLayout,
                        TransitionSet().apply {
                            addTransition(ChangeBounds())
                            addTransition(Fade())
                            addTarget((b.getBinding() as ProductDetailBinding).recyclerView)
                            excludeChildren((b.getBinding() as ProductDetailBinding).recyclerView)
                        },
                    )
                }
                val dividerView = (b.getBinding() as ProductDetailBinding).dividerView
                val shouldExpand = shrinkOptions
                dividerView.setVisible(shouldExpand)
                (b.getBinding() as ProductDetailBinding).variantPickerContainer.setExpanded(shouldExpand)
                (b.getBinding() as ProductDetailBinding).buttonsContainer.animate().translationY(
                    if (shouldExpand) (b.getBinding() as ProductDetailBinding).buttonsContainer.height.toFloat() else 0f,
                ).start()
            }

            else -> {
                // The final branch takes a bottom action height in pixels and places the counter
                // 16dp above it. For example, 120px at a density of 2 gives a bottom margin of
                // 152px.
                val bottomActionHeight = p1 as Int
                val b = fragment
                val counter = (b.getBinding() as ProductDetailBinding).quantityCounter
                val layoutParams = counter.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin =
                    bottomActionHeight + 16f.dpToPx(b.resources).toInt()
                // The modified params are assigned back so the view picks up the new margin on its
                // next layout.
                counter.layoutParams = layoutParams
            }
        }
    }
}

// The fragment's parts under the accessor names these callbacks use.
private fun ProductDetailsOc2Fragment.getBinding(): ViewBinding = binding

private fun ProductDetailsOc2Fragment.getPresenter(): VariantPickerPresenter = presenter

private fun ProductDetailsOc2Fragment.getResourceManager(): ResourceManager = resourceManager

private fun ProductDetailsOc2Fragment.getUiDecorator(): ThemeTinter = uiDecorator

private fun ProductDetailsOc2Fragment.getConfigDataManager(): TenantConfig = configDataManager

/** Leaves the children of [target] out of this transition; the view itself still takes part. */
private fun Transition.excludeChildren(target: View): Transition = excludeChildren(target, true)

/** A nutrition fact without a value has nothing to show, so its row stays hidden. */
private val ProductOption.isHidden: Boolean
    get() = value.isNullOrBlank()

/**
 * Kind 2 uses this to mark the bound product in the picker.
 */
private fun ProductVariantPickerContainer.setSelectedVariantId(id: String?) {
    selectedVariantId = id
}

/**
 * Kind 14 uses this to switch the picker between its expanded and collapsed states.
 */
private fun ProductVariantPickerContainer.setExpanded(expanded: Boolean) {
    this.expanded = expanded
}

/** Lays the visualiser out again for [product], showing the images of its current selection. */
private fun CustomProductVisualiserImageView.updateProduct(product: Product) = setUpWithProduct(product)
