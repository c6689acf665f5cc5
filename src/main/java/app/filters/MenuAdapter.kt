/*
 * Renders a mixed RecyclerView list of product rows, category titles, recent orders and
 * category-group dividers, with one layout per item class. getItemViewType maps each MenuListItem
 * subtype to a view type. onCreateViewHolder inflates the matching holder and applies theme tints
 * once. onBindViewHolder then fills that holder from the item at the position. getItemId hashes
 * each item's identifying fields so a row keeps its id across list updates. The two lazy pixel
 * sizes are shared by every product-row bind.
 */
package app.filters

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import recycler.BaseAdapter
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.debug.settings.DebugClickHandler
import app.error.handling.CurrencyFormatter
import app.error.handling.DecimalFormatter
import app.filters.ItemDiffCallback
import formatting.DateFormatter
import app.filters.UiCallbackFunction
import app.images.ImageRequestManager
import app.menu.filter.extraPrice
import app.menu.filter.findDefaultOption
import app.menu.filter.totalCalories
import app.placeholder.Placeholder
import app.preorder.handlers.PreOrderClickListener
import app.theme.ThemeTinter
import app.filters.DispatchWrapper
import app.util2.AppUtils
import com.elnono.tenants.tenantname.R

class MenuAdapter (
    val menuListener: ThemeTinter,
    val context: ResourceManager,
    val currencyFormatter: TenantConfig,
    onItemInteractionListener: DispatchWrapper,
) : BaseAdapter<MenuListItem, MenuViewHolder>(ITEM_CALLBACK) {

    /**
     * The 18dp icon edge and the 6dp icon gap are converted to pixels on first read and then
     * reused. Reading either one casts the ResourceManager to an Android Context, which throws
     * ClassCastException if it is not one.
     */
    val iconSizePx = lazy { AppUtils.dpToPx(18.0F, (this.context as Context).resources).toInt() }
    val marginEndPx = lazy { AppUtils.dpToPx(6.0F, (this.context as Context).resources).toInt() }

    val itemListener: DispatchWrapper = onItemInteractionListener

    /** The listener's screen ([DispatchWrapper.kind], [DispatchWrapper.target]), which a tapped product row opens on. */
    val clickCallback: DispatchWrapper get() = itemListener

    /**
     * Builds the id from the fields that identify each item kind, so equal content gives an equal
     * id between list submissions.
     */
    override fun getItemId(i: Int): Long {
        val menuAdapterItem = this.getItem(i)
        return (
            (if (menuAdapterItem is ProductSelection) {
                // The label is hashed too, so the same product listed under two labels gets two
                // different ids.
                java.util.Objects.hash(menuAdapterItem.product.id, menuAdapterItem.product.secondaryId, menuAdapterItem.label)
            } else if (menuAdapterItem is CategoryRow) {
                // The expanded flag is part of the hash, so toggling a category gives its row a
                // new id.
                java.util.Objects.hash(menuAdapterItem.group, menuAdapterItem.expanded)
            } else if (menuAdapterItem is RecentOrderItem) {
                menuAdapterItem.order.hashCode()
            } else if (menuAdapterItem is app.filters.MenuCategoryGroup) {
                menuAdapterItem.categoryGroup.id.hashCode()
            } else {
                menuAdapterItem.hashCode()
            })
        ).toLong()
    }

    /**
     * @return 0 Section Title ViewType
     *         1 Menu Item ViewType
     *         2 Recent Order ViewType
     *         4 Divider ViewType
     */
    override fun getItemViewType(i: Int): Int {
        val menuAdapterItem = this.getItem(i)
        return if (menuAdapterItem is ProductSelection) {
            1
        } else if (menuAdapterItem is CategoryRow) {
            0
        } else if (menuAdapterItem is RecentOrderItem) {
            2
        } else if (menuAdapterItem is app.filters.MenuCategoryGroup) {
            4
        } else {
            // Any other MenuListItem subtype throws here instead of getting a view type.
            throw IllegalArgumentException("Invalid Data Type")
        }
    }

    /**
     * Holders are recycled, so each branch sets every view it touches in both outcomes of each
     * condition. Otherwise text, colors, paint flags, icons and click listeners from the previous
     * item would stay on the row. If the item at the position is not the expected class, product
     * and recent-order holders are left untouched, while section and divider titles are set to
     * null.
     */
    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val menuHolder = holder
        when (menuHolder) {
            is MenuItemViewHolder -> {
                val productSelection = getItem(position).let { it as? ProductSelection }
                if (productSelection != null) {
                    val product = productSelection.product
                    menuHolder.nameText.text = product.name

                    // Use a unique per-item transition name.
                    menuHolder.nameText.transitionName = context.getString(R.string.transition_menu_item_name, product.id)

                    // Set description text
                    val subtitleView = menuHolder.descText
                    val subtitle: String? = product.description
                    subtitleView.text = subtitle
                    // A blank description hides the subtitle. With an image it becomes INVISIBLE
                    // and keeps its space; without an image it becomes GONE and collapses.
                    subtitleView.visibility = if (subtitle?.isNotBlank() == true) View.VISIBLE else if (product.imageUrl?.isNotBlank() == true) View.INVISIBLE else View.GONE

                    val hasMods = product.modifiers != null

                    // Set the price text.
                    val priceText = StringBuilder()
                    // With modifiers, a nonzero extra price is formatted and followed by the
                    // default option name. For example, 1.5 with default "Large" gives the
                    // formatted 1.5, then " | Large". A price of 0.0 with a default gives just
                    // "Large".
                    if (hasMods) {
                        val price = product.extraPrice()
                        if (price != 0.0) {
                            priceText.append(CurrencyFormatter.formatCurrency(currencyFormatter, price))
                        }
                        val defaultOption = product.findDefaultOption()
                        if (defaultOption != null) {
                            if (priceText.isNotBlank()) {
                                priceText.append(" | ")
                            }
                            priceText.append(defaultOption.name)
                        }
                    } else {
                        priceText.append(context.getString(R.string.standard))
                    }
                    // An empty result, with no nonzero price and no default option, hides the
                    // price view and clears its text.
                    if (priceText.isNotBlank()) {
                        AppUtils.setVisible(menuHolder.priceText, true)
                        menuHolder.priceText.text = priceText
                    } else {
                        AppUtils.setVisible(menuHolder.priceText, false)
                        menuHolder.priceText.text = null
                    }

                    // Set the option/ingredient images.
                    val ingredientSeq: Sequence<String>
                    val optionGroups = product.optionGroups
                    val tags = product.tags
                    // Icons come from option groups only when the product has no modifiers and the
                    // groups are non-empty; otherwise they come from tags if there are any. The
                    // resulting strings are used as image URLs below. distinct keeps one icon per
                    // URL. The sequence is lazy, so the mapping runs inside the loop.
                    if (!hasMods && !optionGroups.isNullOrEmpty()) {
                        ingredientSeq = optionGroups.asSequence()
                            .mapNotNull(UiCallbackFunction<Any?, Any?>(12))
                            .flatMap(UiCallbackFunction<Any, Iterable<Any?>>(13))
                            .flatMap(UiCallbackFunction<Any?, Iterable<Any?>>(14))
                            .mapNotNull(UiCallbackFunction<Any?, String?>(15))
                            .distinct()
                    } else if (tags != null) {
                        ingredientSeq = tags.asSequence()
                            .flatMap(UiCallbackFunction<Any?, Iterable<Any?>>(10))
                            .mapNotNull(UiCallbackFunction<Any?, String?>(11))
                            .distinct()
                    } else {
                        ingredientSeq = emptySequence<String>()
                    }

                    // Clears icons from the previous bind; without this, a recycled row would
                    // accumulate icons.
                    if (menuHolder.optionsLayout.childCount > 0) {
                        menuHolder.optionsLayout.removeAllViews()
                    }

                    var hasIngredients = false
                    for (ingredientName in ingredientSeq) {
                        val imageView = ImageView(menuHolder.itemView.context)
                        // Each icon is a square of iconSizePx, followed by a marginEndPx gap.
                        imageView.layoutParams = ViewGroup.MarginLayoutParams(iconSizePx.value, iconSizePx.value).apply {
                            marginEnd = marginEndPx.value
                        }
                        menuHolder.optionsLayout.addView(imageView)
                        DateFormatter.beginLoadAsync(
                            imageView = imageView,
                            url = ingredientName,
                            shouldTint = false,
                            placeholder = ColorDrawable(0),
                            desiredSize = iconSizePx.value
                        )

                        hasIngredients = true
                    }

                    // Remove end margin from last one
                    menuHolder.optionsLayout.children.lastOrNull()?.also { lastView ->
                        val params = lastView.layoutParams as ViewGroup.MarginLayoutParams
                        params.marginEnd = 0
                        lastView.layoutParams = params
                    }

                    // The strip is hidden when the sequence produced no URL.
                    AppUtils.setVisible(menuHolder.optionsLayout, hasIngredients)

                    val quantityOrder = productSelection.position
                    // A position of 2 shows a badge formatted with count "2". A position of 0 or
                    // less hides the badge and clears its text.
                    val showQtyBadge = (quantityOrder > 0)
                    AppUtils.setVisible(menuHolder.badgeText, showQtyBadge)
                    menuHolder.badgeText.text = if (showQtyBadge) {
                        context.getString(R.string.unicode_selected_x, Placeholder("count", quantityOrder.toString()))
                    } else {
                        null
                    }

                    menuHolder.itemView.setOnClickListener(DebugClickHandler(this, product, menuHolder, 4))

                    // Set imageView
                    val imageUrl = product.imageUrl
                    val imageView = menuHolder.imageView
                    // A null or blank URL hides the image view and empties it, so a recycled row
                    // does not show the previous product's picture.
                    if (imageUrl.isNullOrBlank()) {
                        AppUtils.setVisible(imageView, false)

                        // Clear any existing image and previous request.
                        imageView.setImageBitmap(null)
                        ImageRequestManager.forView(imageView).clear()
                        imageView.setImageBitmap(null)
                    } else {
                        // The view gets the per-product transition name only when the list image
                        // is the same URL as the detail image. Otherwise the name is cleared, so a
                        // recycled view does not keep an old one.
                        AppUtils.setVisible(imageView, true)

                        // Give the image a unique transition name.
                        if (imageUrl == product.detailImageUrl) {
                            imageView.transitionName = context.getString(R.string.transition_menu_item_image, product.id)
                        } else {
                            imageView.transitionName = null
                        }

                        // Load the image.
                        val imageSize = AppUtils.dpToPx(80f, menuHolder.itemView.resources).toInt()
                        // The image is requested at 80dp converted to pixels.
                        DateFormatter.beginLoadAsync(
                            imageView = imageView,
                            url = imageUrl,
                            maxLoadResolution = true,
                            desiredSize = imageSize
                        )
                    }

                    // Set text color.
                    val textColor = product.textColor
                    // Int.MIN_VALUE stands for "no product color". In that case all four texts
                    // fall back to the theme's primary text color.
                    if (textColor != Int.MIN_VALUE) {
                        menuHolder.nameText.setTextColor(textColor)
                        menuHolder.descText.setTextColor(textColor)
                        menuHolder.priceText.setTextColor(textColor)
                        menuHolder.badgeText.setTextColor(textColor)
                    } else {
                        menuHolder.nameText.setTextColor(menuListener.colors.textPrimary)
                        menuHolder.descText.setTextColor(menuListener.colors.textPrimary)
                        menuHolder.priceText.setTextColor(menuListener.colors.textPrimary)
                        menuHolder.badgeText.setTextColor(menuListener.colors.textPrimary)
                    }

                    // Set icon.
                    val iconView = menuHolder.iconView
                    val iconUrl = product.iconUrl
                    val iconTint = product.iconColor
                    // An icon URL takes precedence over the tint. A tint alone shows a solid
                    // ColorDrawable. With neither, the icon is cleared and hidden.
                    if (!iconUrl.isNullOrBlank() || iconTint != Int.MIN_VALUE) {
                        AppUtils.setVisible(iconView, true)
                        if (!iconUrl.isNullOrBlank()) {
                            // Load the icon image.
                            DateFormatter.beginLoadAsync(
                                imageView = iconView,
                                url = iconUrl,
                                maxLoadResolution = true
                            )
                        } else if (iconTint != Int.MIN_VALUE) {
                            iconView.setImageDrawable(ColorDrawable(iconTint))
                        }
                    } else {
                        // Clear any existing image and previous request.
                        iconView.setImageBitmap(null)
                        ImageRequestManager.forView(iconView).clear()
                        iconView.setImageBitmap(null)
                        AppUtils.setVisible(iconView, false)
                    }

                    // Set the disabled strike through.
                    if (product.available) {
                        // For an available product the strike-through bit is removed with and/inv,
                        // and for an unavailable one it is set with or. Each leaves the text
                        // views' other paint flags intact.
                        menuHolder.nameText.paintFlags = menuHolder.nameText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        menuHolder.descText.paintFlags = menuHolder.descText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                        menuHolder.priceText.paintFlags = menuHolder.priceText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                    } else {
                        menuHolder.nameText.paintFlags = menuHolder.nameText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        menuHolder.descText.paintFlags = menuHolder.descText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        menuHolder.priceText.paintFlags = menuHolder.priceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    }
                }
            }
            is MenuSectionViewHolder -> {
                val categoryRow = getItem(position).let { it as? CategoryRow }
                // If the item is not a CategoryRow, the title is set to null.
                menuHolder.titleText.text = categoryRow?.group?.title
            }
            is MenuRecentOrdersViewHolder -> {
                val recentOrder = getItem(position).let { it as? RecentOrderItem }?.order
                if (recentOrder != null) {

                    val allProducts = recentOrder.products
                    val firstProduct = allProducts.getOrNull(0)?.product
                    // Prefers the first product's shortName. The title is null when the order has
                    // no products.
                    menuHolder.titleText.text = firstProduct?.let { it.shortName ?: it.name }

                    // Counts units beyond the first, e.g. quantities 2 and 1 give 2, so the label
                    // shows "and 2 more". An empty order gives -1 and no label.
                    val otherProductsText = allProducts.sumOf { it.quantity } - 1
                    val countLabel = if (otherProductsText > 0) {
                        context.getString(R.string.menu_recent_order_more_items, otherProductsText)
                    } else {
                        null
                    }
                    menuHolder.countText.text = countLabel
                    // A null label leaves empty text, so the count view is hidden when there are
                    // no extra units.
                    AppUtils.setVisible(menuHolder.countText, menuHolder.countText.text.isNotBlank())

                    menuHolder.dateText.text = DateFormatter.formatDate(recentOrder.date, true)

                    val sb2 = StringBuilder()
                    // Sums extraPrice times quantity for each line. For example, 2.0 × 2 plus 3.5
                    // × 1 gives a total of 7.5.
                    val total = allProducts.sumOf { it.product.extraPrice() * it.quantity }
                    sb2.append(CurrencyFormatter.formatCurrency(currencyFormatter, total))

                    // Only lines with known calories count, each multiplied by its quantity. If
                    // none have calories, the calorie part and its separator are left out.
                    val totalCalories = allProducts.mapNotNullTo(ArrayList()) { product ->
                        product.product.totalCalories()?.times(product.quantity)
                    }
                    if (totalCalories.isNotEmpty()) {
                        sb2.append(" | ")
                        sb2.append(DecimalFormatter.formatWithDigits(totalCalories.sum(), 3))
                        sb2.append(" ")
                        sb2.append(context.getString(R.string.calories))
                    }
                    menuHolder.totalText.text = sb2

                    menuHolder.reorderButton.setOnClickListener(DebugClickHandler(menuHolder, this, recentOrder, 5))
                    menuHolder.itemView.setOnClickListener(PreOrderClickListener(3, this, recentOrder))
                }
            }
            is MenuDividerViewHolder -> {
                val categoryGroupItem = getItem(position) as? app.filters.MenuCategoryGroup
                // If the item is not a MenuCategoryGroup, the title is set to null.
                menuHolder.titleText.text = categoryGroupItem?.categoryGroup?.title
            }
        }
    }

    /**
     * Theme tints and the image corner radius are applied here, once per created holder, so binds
     * don't repeat them. Any view type outside 0 to 4 throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        val viewHolder: MenuViewHolder
        when (viewType) {
            0 -> {
                val menuSectionViewHolder = MenuSectionViewHolder(parent)
                viewHolder = menuSectionViewHolder
                menuListener.applySecondaryTextTint(menuSectionViewHolder.titleText)
            }
            1 -> {
                val menuItemViewHolder = MenuItemViewHolder(parent)
                viewHolder = menuItemViewHolder
                menuListener.applyTextViewTint(menuItemViewHolder.nameText)
                menuListener.applyTextViewTint(menuItemViewHolder.badgeText)
                menuListener.applyTextViewTint(menuItemViewHolder.descText)
                menuListener.applyTextViewTint(menuItemViewHolder.priceText)
                menuListener.applyShapeRadius(menuItemViewHolder.imageView, true)
            }
            // Types 2 and 3 both build the recent-order layout.
            2, 3 -> {
                val menuRecentOrdersViewHolder = MenuRecentOrdersViewHolder(parent)
                viewHolder = menuRecentOrdersViewHolder
                menuListener.applyTextViewTint(menuRecentOrdersViewHolder.titleText)
                menuListener.applyTextViewTint(menuRecentOrdersViewHolder.countText)
                menuListener.applyTextViewTint(menuRecentOrdersViewHolder.totalText)
                menuListener.applyTextViewTint(menuRecentOrdersViewHolder.dateText)
                menuListener.applyImageTint(menuRecentOrdersViewHolder.reorderButton)
            }
            4 -> {
                val menuDividerViewHolder = MenuDividerViewHolder(parent)
                viewHolder = menuDividerViewHolder
                menuListener.applySecondaryTextTint(menuDividerViewHolder.titleText)
            }
            else -> throw IllegalArgumentException("Invalid ViewType")
        }
        return viewHolder
    }

    companion object {
        /**
         * One diff callback shared by all adapter instances and passed to BaseAdapter's
         * constructor.
         */
        val ITEM_CALLBACK = ItemDiffCallback<MenuListItem>(13)
    }
}
