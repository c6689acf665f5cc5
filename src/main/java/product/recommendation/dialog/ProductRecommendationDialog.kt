/*
 * Shows a related-product offer for a trigger product and reports the shopper's choice once
 * through the emitter in a ResultHolder. readArguments validates the arguments and fills the
 * layout for one of three offer types: ADD, REPLACE or BOGOF. It then wires the confirm, close and
 * counter controls. A confirm tap goes through submitResult, which emits MakeCurrentLocation or
 * MakeVirtualLocation. A close tap, cancel or dismiss goes through declineAndClose, which emits
 * Cancel. The shared responded flag lets only the first of these emit and log analytics.
 */
package product.recommendation.dialog

import app.analytics.AnalyticsTracker

import com.elnono.tenants.tenantname.R
import android.content.DialogInterface
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.ViewGroup
import binding.ProductRecommendationBinding
import app.compat.getParcelableCompat
import app.compat.getParcelableCompat
import com.dorvono.peppersdk.model.menu.ProductRecommendation
import app.error.handling.CurrencyFormatter
import decision.ResultHolder
import images.loadImage
import app.menu.filter.extraPrice
import app.menu.filter.findDefaultOption
import recommendation.RecommendationType
import app.placeholder.Placeholder
import app.session.Product
import app.session.ProductOption
import androidx.core.view.isVisible
import app.util2.setVisible
import app.analytics.TenantConfig
import app.compat.getParcelableArgOrNull
import app.ui.BaseBindingDialogFragment
import ui.simpleproduct.getCount
import ui.simpleproduct.setCount
import ui.simpleproduct.setOnCountChangeListener
import ui.simpleproduct.setOnMinusClickedCallback
import ui.simpleproduct.setOnPlusClickedCallback

/**
 * The resultEmitter field must be assigned by the caller before the user acts; while it is null,
 * taps still set responded and still log analytics, but nothing is emitted.
 */
class ProductRecommendationDialog : BaseBindingDialogFragment<ProductRecommendationBinding>() {

    /**
     * Returned by dialogTag as the name this dialog is registered under.
     */
    private val tag = "ProductRecommendationDialog"
    /**
     * Assigned only after the arguments pass validation, so for rejected arguments it stays null
     * and the analytics branches in submitResult and declineAndClose log nothing.
     */
    private var recommendation: ProductRecommendation? = null
    /**
     * Chooses between two confirm flows: false sends the shopper on to browse more with no
     * quantity, and true shows the counter and badge and emits a quantity with a priced button
     * label.
     */
    private var canBeAddedToBasket = false
    var resultEmitter: ResultHolder? = null
    /**
     * One-shot guard shared by submitResult and declineAndClose; once set, no further result or
     * analytics event is produced for this instance.
     */
    private var responded = false

    override fun getViewBindingInflater() = ProductRecommendationBinding::inflate

    override fun dialogTag(): String = tag

    override fun readArguments() {
        // The current field value, false, is the default when the argument is absent.
        canBeAddedToBasket = requireArguments().getBoolean("canBeAddedToBasket", canBeAddedToBasket)
        val recommendationArg = requireArguments().getParcelableCompat("recommendation", ProductRecommendation::class.java)
        val triggerProduct = requireArguments().getParcelableArgOrNull("triggerProduct", Product::class.java)

        // A missing offer, an UNDEFINED type or a missing trigger product closes the dialog before
        // any view is bound or any listener is set.
        if (
            recommendationArg == null ||
            recommendationArg.type == RecommendationType.UNDEFINED ||
            triggerProduct == null
        ) {
            dismissAllowingStateLoss()
            return
        }

        recommendation = recommendationArg

        // Starts the counter at 1 when no count is passed; REPLACE hides the counter, so this
        // value alone decides its price label.
        val initCount = requireArguments().getInt("initCount", 1)
        val relatedProduct = requireArguments().getParcelableArgOrNull("relatedProduct", Product::class.java)

        applyTheme()

        // A blank URL hides the offer image and clears any bitmap; this visibility later decides
        // which label holds the text and whether actionsCard shows.
        binding.recommendationImage.apply {
            val imageUrl = recommendationArg.imageUrl
            if (imageUrl.isNullOrBlank()) {
                setVisible(false)
                setImageBitmap(null)
            } else {
                setVisible(true)
                loadImage(imageUrl)
            }
        }

        binding.counter.setCount(initCount)

        // The product card appears only when there is a related product to describe.
        binding.card.setVisible(relatedProduct != null)

        // Prefers shortName and falls back to name; with no related product the text is null.
        binding.nameText.text = relatedProduct?.let { p -> p.shortName ?: p.name }
        binding.priceText.text = relatedProduct?.subtitle
        // A null related product counts as a blank subtitle, so the price line is hidden.
        binding.priceText.setVisible(!relatedProduct?.subtitle.isNullOrBlank())

        binding.productImage.apply {
            val imageUrl = relatedProduct?.imageUrl
            if (imageUrl.isNullOrBlank()) {
                setVisible(false)
                setImageBitmap(null)
            } else {
                setVisible(true)
                loadImage(imageUrl)
            }
        }

        // Center the texts when neither the product image nor the subtitle is shown
        val shouldCenter = !binding.productImage.isVisible && !binding.priceText.isVisible
        val textGravity = if (shouldCenter) Gravity.CENTER else Gravity.START
        binding.nameText.gravity = textGravity
        binding.extraText.gravity = textGravity

        // ADD and REPLACE need a related product and close without one; BOGOF is built from the
        // offer alone.
        when (recommendationArg.type) {
            RecommendationType.ADD -> {
                if (relatedProduct == null) {
                    dismissAllowingStateLoss()
                } else {
                    val productText = triggerProduct.shortName ?: triggerProduct.name

                    binding.productTitle.setVisible(true)
                    val builder = SpannableStringBuilder()
                    // The whole trigger-product name is bold; SpannedString gives the title an
                    // immutable copy of the builder.
                    builder.append(productText, StyleSpan(Typeface.BOLD), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    binding.productTitle.text = SpannedString(builder)

                    binding.headerText.setVisible(true)
                    binding.headerText.text = strings().getString(R.string.related_product_add_header)

                    // Fills the template with the trigger-product name: "Goes well with
                    // {{product}}" and "Burger" give "Goes well with Burger"; a null title or
                    // description stays null.
                    val titleToShow = recommendationArg.title?.replace("{{product}}", productText)
                    val textToShow = recommendationArg.description?.replace("{{product}}", productText)

                    val hasTitle = !titleToShow.isNullOrBlank()
                    val hasHeaderText = !textToShow.isNullOrBlank()

                    with(binding) {
                        // The server can return a title only, a description only, both or neither.
                        when {
                            hasTitle && hasHeaderText -> {
                                primaryLabel.setVisible(true)
                                primaryLabel.text = titleToShow
                                secondaryLabel.setVisible(true)
                                secondaryLabel.text = textToShow
                                tertiaryLabel.setVisible(false)
                            }

                            hasTitle -> {
                                // With only a title, it goes in primaryLabel inside actionsCard
                                // when the offer image shows, and otherwise in tertiaryLabel so
                                // the card can stay hidden.
                                primaryLabel.setVisible(recommendationImage.isVisible)
                                primaryLabel.text = titleToShow
                                secondaryLabel.setVisible(false)
                                tertiaryLabel.setVisible(!recommendationImage.isVisible)
                                tertiaryLabel.text = titleToShow
                            }

                            // If the server did not send the title, use the fallback string
                            hasHeaderText -> {
                                primaryLabel.setVisible(true)
                                primaryLabel.text = strings().getString(R.string.related_product_add_fallback_title)
                                secondaryLabel.setVisible(true)
                                secondaryLabel.text = textToShow
                                tertiaryLabel.setVisible(false)
                            }

                            else -> {
                                primaryLabel.setVisible(false)
                                secondaryLabel.setVisible(false)
                                tertiaryLabel.setVisible(true)
                                tertiaryLabel.text = strings().getString(R.string.related_product_add_fallback_title)
                            }
                        }
                        // The card is shown only if it holds something; for a title-only offer
                        // with no image all three checks are false and the card hides.
                        actionsCard.setVisible(
                            primaryLabel.isVisible || secondaryLabel.isVisible || recommendationImage.isVisible
                        )
                    }

                    // Without basket access the counter is hidden and the shopper only gets the
                    // browse-more option.
                    val shouldShowBadge = canBeAddedToBasket
                    binding.counter.setVisible(shouldShowBadge)

                    if (shouldShowBadge) {
                        val relatedProductDefaultOption: ProductOption? = relatedProduct.findDefaultOption()

                        // With a default option named "Large" this becomes "Large" plus a space
                        // and the localized chosen-by-default text; with no default option it is
                        // null.
                        val badgetext = if (relatedProductDefaultOption != null)
                            "${relatedProductDefaultOption.name} ${strings().getString(R.string.chosen_by_default)}"
                        else
                            null

                        // A TextView given null text reports empty text, so a missing default
                        // option hides the badge text.
                        binding.extraText.apply {
                            text = badgetext
                            if (text.isNotEmpty()) {
                                setVisible(true)
                            } else {
                                setVisible(false)
                            }
                        }

                        binding.extraBadge.setVisible(binding.extraText.isVisible && canBeAddedToBasket)

                        // Make top margin for extra badge if it's visible.
                        if (binding.extraBadge.isVisible) {
                            val confirmButton = binding.confirmButton
                            val params = confirmButton.layoutParams as ViewGroup.MarginLayoutParams
                            params.topMargin = resources.getDimensionPixelSize(R.dimen.spacing_sm)
                            confirmButton.layoutParams = params
                        }
                    } else {
                        binding.extraText.setVisible(false)
                        binding.extraBadge.setVisible(false)
                    }

                    // Binds the confirm button for the count already on the counter, then rebinds
                    // it on each change so the quantity and total price in the label follow the
                    // counter.
                    bindAddAction(count = binding.counter.getCount(), relatedProduct)
                    binding.counter.setOnCountChangeListener { newCount ->
                        bindAddAction(count = newCount, relatedProduct)
                    }
                }
            }

            RecommendationType.REPLACE -> {
                if (relatedProduct == null) {
                    dismissAllowingStateLoss()
                } else {
                    // The counter stays hidden for a swap, so the quantity in the price label and
                    // the emitted qty come from the initial count.
                    binding.counter.setVisible(false)

                    // Unlike ADD, the REPLACE title is used as sent, with no {{product}}
                    // substitution and no bold trigger name.
                    binding.productTitle.apply {
                        setVisible(true)
                        text = recommendationArg.title
                    }
                    binding.headerText.setVisible(false)

                    // Do not show the upsell card, if they are the same
                    binding.card.setVisible(
                        triggerProduct.productId == null ||
                            relatedProduct.productId == null ||
                            triggerProduct.productId != relatedProduct.productId
                    )

                    // The description goes in secondaryLabel inside the card when an offer image
                    // is present, in tertiaryLabel when there is none, and nowhere when it is
                    // blank.
                    val headerText = recommendationArg.description
                    val hasHeaderText = !headerText.isNullOrBlank()
                    val hasImage = !recommendationArg.imageUrl.isNullOrBlank()

                    with(binding) {
                        if (hasHeaderText && hasImage) {
                            primaryLabel.setVisible(false)
                            secondaryLabel.setVisible(true)
                            secondaryLabel.text = headerText
                            tertiaryLabel.setVisible(false)
                        } else if (hasHeaderText) {
                            primaryLabel.setVisible(false)
                            secondaryLabel.setVisible(false)
                            tertiaryLabel.setVisible(true)
                            tertiaryLabel.text = headerText
                        } else {
                            primaryLabel.setVisible(false)
                            secondaryLabel.setVisible(false)
                            tertiaryLabel.setVisible(false)
                        }
                        actionsCard.setVisible(
                            primaryLabel.isVisible || secondaryLabel.isVisible || recommendationImage.isVisible
                        )
                    }

                    // Same badge rules as ADD: the default-option text shows only with basket
                    // access and a default option.
                    val shouldShowBadge = canBeAddedToBasket

                    if (shouldShowBadge) {
                        val relatedProductDefaultOption: ProductOption? = relatedProduct.findDefaultOption()

                        val badgetext = if (relatedProductDefaultOption != null)
                            "${relatedProductDefaultOption.name} ${strings().getString(R.string.chosen_by_default)}"
                        else
                            null

                        binding.extraText.apply {
                            text = badgetext
                            if (text.isNotEmpty()) {
                                setVisible(true)
                            } else {
                                setVisible(false)
                            }
                        }
                        binding.extraBadge.setVisible(binding.extraText.isVisible && canBeAddedToBasket)

                        // Make top margin for extra badge if it's visible.
                        if (binding.extraBadge.isVisible) {
                            val confirmButton = binding.confirmButton
                            val params = confirmButton.layoutParams as ViewGroup.MarginLayoutParams
                            params.topMargin = resources.getDimensionPixelSize(R.dimen.spacing_sm)
                            confirmButton.layoutParams = params
                        }
                    } else {
                        binding.extraText.setVisible(false)
                        binding.extraBadge.setVisible(false)
                    }

                    // Mirrors bindAddAction with the replace-specific browse-more label, and it is
                    // local so it can capture the non-null relatedProduct; with an extra price of
                    // 2.00 and a count of 3, the label shows quantity 3 and a price of 6.00.
                    fun updateConfirmTextForCount(count: Int) {
                        if (!canBeAddedToBasket) {
                            binding.confirmButton.setOnClickListener { submitResult(makeCurrentLocation = true) }
                            binding.confirmButton.text = strings().getString(R.string.related_product_replace_more)
                        } else {
                            binding.confirmButton.setOnClickListener { submitResult(makeCurrentLocation = false) }
                            binding.confirmButton.text = getString(
                                R.string.order_now_and_add_to_basket,
                                Placeholder("quantity", count.toString()),
                                Placeholder(
                                    "price",
                                    CurrencyFormatter.formatCurrency(
                                        currentContext(),
                                        relatedProduct.extraPrice() * count
                                    ).toString()
                                )
                            )
                        }
                    }

                    // initialize
                    updateConfirmTextForCount(binding.counter.getCount())

                    // update on change
                    binding.counter.setOnCountChangeListener { newCount ->
                        updateConfirmTextForCount(newCount)
                    }
                }
            }

            RecommendationType.BOGOF -> {
                // BOGOF uses only the offer's title and description, hides the product card and
                // badge, and relabels both buttons.
                binding.productTitle.apply {
                    setVisible(true)
                    text = recommendationArg.title
                }
                binding.headerText.setVisible(false)
                binding.primaryLabel.setVisible(false)
                binding.secondaryLabel.setVisible(true)
                binding.secondaryLabel.text = recommendationArg.description
                binding.card.setVisible(false)
                binding.extraBadge.setVisible(false)

                binding.tertiaryLabel.setVisible(false)
                binding.confirmButton.text = strings().getString(R.string.related_product_bogof_confirm)
                binding.closeButton.text = strings().getString(R.string.related_product_bogof_decline)

                // Empty callbacks replace the counter's plus and minus handlers for this offer
                // type.
                binding.counter.setOnPlusClickedCallback { }
                binding.counter.setOnMinusClickedCallback { }

                // Accepting always emits MakeCurrentLocation here, whatever canBeAddedToBasket is.
                binding.confirmButton.setOnClickListener { submitResult(makeCurrentLocation = true) }
            }

            // This dialog has no layout for an upgrade offer, so it closes as for an unusable
            // type and the caller gets Cancel.
            RecommendationType.UPGRADE -> dismissAllowingStateLoss()

            // Already rejected by the argument check above; listed so every enum value has a
            // branch.
            RecommendationType.UNDEFINED -> Unit
        }

        // Set for every type that reaches this point; the shared responded flag makes declining a
        // no-op once a result has been sent.
        binding.closeButton.setOnClickListener {
            declineAndClose()
        }
    }

    /**
     * Drops the holder so later dismiss callbacks have no emitter to reach.
     */
    override fun onDestroy() {
        super.onDestroy()
        resultEmitter = null
    }

    /**
     * Styles every view through the theme tinter before the type branches run, so the visibility
     * and text they set come after styling.
     */
    private fun applyTheme() = with(binding) {
        themeTinter().styleTitle(productTitle)
        themeTinter().styleTitle(headerText)
        themeTinter().styleCard(actionsCard, true)
        themeTinter().styleTitle(primaryLabel)
        themeTinter().styleBody(secondaryLabel)
        themeTinter().styleCard(card, true)

        themeTinter().styleBody(nameText)
        themeTinter().styleBody(priceText)
        themeTinter().styleBody(extraText)
        themeTinter().styleBody(extraBadge)
        themeTinter().styleImage(productImage, true)
        themeTinter().styleCounter(counter)
        // Removes the counter's shadow so it sits flat on the card.
        counter.setElevation(0f)
        counter.decrementButtonBackground = themeTinter().counterButtonBackground()

        themeTinter().stylePrimaryButton(confirmButton)
        themeTinter().styleSecondaryButton(closeButton)
    }

    /**
     * The count parameter only shapes the label; the quantity that is emitted is read from the
     * counter again when the button is tapped.
     */
    private fun bindAddAction(
        count: Int,
        relatedProduct: Product
    ) {
        // Without basket access, confirm means browse more: MakeCurrentLocation with no quantity.
        if (!canBeAddedToBasket) {
            binding.confirmButton.setOnClickListener { submitResult(makeCurrentLocation = true) }
            binding.confirmButton.text = strings().getString(R.string.related_product_add_more)
        } else {
            // With basket access, confirm emits MakeVirtualLocation; for an extra price of 1.50
            // and a count of 2, the label shows quantity 2 and 3.00.
            binding.confirmButton.setOnClickListener { submitResult(makeCurrentLocation = false) }
            binding.confirmButton.text = getString(
                R.string.order_now_and_add_to_basket,
                Placeholder("quantity", count.toString()),
                Placeholder(
                    "price",
                    CurrencyFormatter.formatCurrency(currentContext(), relatedProduct.extraPrice() * count).toString()
                )
            )
        }
    }

    /**
     * Emits the accepted result, then logs one analytics event chosen by the offer type and by
     * makeCurrentLocation.
     */
    private fun submitResult(makeCurrentLocation: Boolean) {
        // Guards against double taps and against a later dismiss emitting a second result.
        if (responded) return
        responded = true

        if (makeCurrentLocation) {
            resultEmitter?.let { holder ->
                val emitter = holder.emitter
                // Skips a subscriber that has already been disposed instead of delivering to it.
                if (!emitter.isDisposed) {
                    emitter.onSuccess(DecideResult.MakeCurrentLocation)
                }
            }
        } else {
            // The quantity is read from the counter at tap time, so it matches what the counter
            // shows.
            resultEmitter?.let { holder ->
                val qty = binding.counter.getCount()
                val emitter = holder.emitter
                if (!emitter.isDisposed) {
                    emitter.onSuccess(DecideResult.MakeVirtualLocation(qty = qty))
                }
            }
        }

        // Logged even when no emitter is attached, because the event only depends on the type and
        // the mode.
        when (recommendation?.type) {
            null,
            RecommendationType.UNDEFINED -> Unit

            // Never shown by this dialog (readArguments closes it), so nothing to log.
            RecommendationType.UPGRADE -> Unit

            RecommendationType.BOGOF -> {
                AnalyticsTracker.logEvent("Related_Product_BOGOF_Confirm_Tapped")
            }

            RecommendationType.ADD -> {
                if (makeCurrentLocation) {
                    AnalyticsTracker.logEvent("Related_Product_ADD_More_Tapped")
                } else {
                    AnalyticsTracker.logEvent("Related_Product_ADD_Add_Tapped")
                }
            }

            RecommendationType.REPLACE -> {
                if (makeCurrentLocation) {
                    AnalyticsTracker.logEvent("Related_Product_REPLACE_More_Tapped")
                } else {
                    AnalyticsTracker.logEvent("Related_Product_REPLACE_Agree_Tapped")
                }
            }
        }
    }

    /**
     * Any dismissal, including those made after validation fails, ends in declineAndClose, which
     * does nothing once a result has been sent.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        declineAndClose()
    }

    /**
     * A cancelled dialog is also dismissed, so both callbacks run; the responded flag keeps this
     * to a single Cancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        declineAndClose()
    }

    /**
     * Sends Cancel at most once and only if nothing was sent before, then logs the matching
     * decline event.
     */
    private fun declineAndClose() {
        if (responded) return
        responded = true
        resultEmitter?.let { holder ->
            val emitter = holder.emitter
            if (!emitter.isDisposed) {
                emitter.onSuccess(DecideResult.Cancel)
            }
        }
        // Decline events are logged only for the three types this dialog lays out; a null
        // recommendation logs nothing.
        when (recommendation?.type) {
            RecommendationType.BOGOF -> AnalyticsTracker.logEvent("Related_Product_BOGOF_Decline_Tapped")
            RecommendationType.ADD -> AnalyticsTracker.logEvent("Related_Product_ADD_Decline_Tapped")
            RecommendationType.REPLACE -> AnalyticsTracker.logEvent("Related_Product_REPLACE_Decline_Tapped")

            RecommendationType.UNDEFINED,
            null -> Unit

            RecommendationType.UPGRADE -> Unit
        }
    }

    /** The tenant settings that prices in this dialog are formatted with. */
    private fun currentContext(): TenantConfig = tenantConfig()
}
