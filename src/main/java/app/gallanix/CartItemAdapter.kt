/*
 * Binds cart rows that pair a recent-order item with a checked flag. Each row shows the short or
 * full product name, the titles of modifiers that have a selection, the line price with optional
 * calories, a quantity badge above one, a checkbox and a divider. Rows come from
 * RecentOrderViewHolder and are tinted once when created, then rebound from the submitted list.
 * Toggling showNotesAndModifiers rebinds every row. A tap on a row passes its item to the
 * OrderActions callback.
 */
package app.gallanix

import recycler.BaseAdapter
import androidx.recyclerview.widget.DiffUtil
import android.view.ViewGroup
import app.error.handling.CurrencyFormatter
import app.error.handling.DecimalFormatter
import app.feed.ItemDiffCallback
import app.util2.setVisible
import app.menu.filter.RecentOrderItem
import app.menu.filter.totalCalories
import app.menu.filter.extraPrice
import app.placeholder.Placeholder
import app.analytics.TenantConfig
import app.theme.ThemeTinter

class CartItemAdapter(
    val styler: ThemeTinter,
    val tenantConfig: TenantConfig,
    val callback: OrderActions
) : BaseAdapter<Pair<RecentOrderItem, Boolean>, RecentOrderViewHolder>(DIFF_CALLBACK) {

    /** Whether each row lists the item's chosen modifiers; changing it rebinds the rows. */
    var showNotesAndModifiers: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    override fun onBindViewHolder(holder: RecentOrderViewHolder, position: Int) {
        val (item, checked) = getItem(position)
        val namedProduct = item.product
        val shortName = namedProduct.shortName
        // The short name wins when present; an empty short name still replaces the full name,
        // since only null falls back.
        holder.nameText.text = shortName ?: namedProduct.name
        val product = item.product
        val modifiers = product.modifiers
        // Joins, comma-separated, the titles of modifiers with at least one selection: with Size
        // and Sauce chosen and Extras untouched it gives "Size, Sauce". A null modifier list or a
        // blank result clears the text.
        val modifiersSummary: String? = if (modifiers != null) {
            modifiers.filter { it.selected.isNotEmpty() }.joinToString(transform = { it.title })
        } else {
            null
        }
        holder.modifiersText.text = if (modifiersSummary == null || modifiersSummary.isBlank()) "" else modifiersSummary
        // The modifiers line shows only while the tenant shows notes and modifiers.
        holder.modifiersText.setVisible(showNotesAndModifiers)
        val builder = StringBuilder()
        val quantity = item.quantity
        val quantityAsDouble = quantity.toDouble()
        // Price and totalCalories are line totals, e.g. a unit price of 2.50 at quantity 3 shows 7.50.
        builder.append(CurrencyFormatter.formatCurrency(tenantConfig, product.extraPrice() * quantityAsDouble))
        val totalCalories: Double? = product.totalCalories()
        // Calories are appended only when the product reports them, after a " | " separator and
        // followed by a localized unit string.
        if (totalCalories != null) {
            builder.append(" | ")
            builder.append(DecimalFormatter.formatWithDigits(totalCalories * quantityAsDouble, 3))
            builder.append(" ")
            builder.append(holder.itemView.context.getString(2131887148))
        }
        holder.priceText.text = builder
        val quantityText = holder.quantityText
        // The badge appears only for two or more; at one the text is cleared and the view hidden,
        // so a recycled row keeps no earlier count.
        if (quantity > 1) {
            quantityText.text = holder.itemView.context.getString(2131886346, Placeholder("count", quantity.toString()))
            quantityText.setVisible(true)
        } else {
            quantityText.text = null
            quantityText.setVisible(false)
        }
        holder.checkBox.isChecked = checked
        // Every row except the last shows a divider: with three items, rows 0 and 1 have one and
        // row 2 does not.
        holder.divider.setVisible(position < itemCount - 1)
        holder.itemView.setOnClickListener { callback(item) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentOrderViewHolder {
        val viewHolder = RecentOrderViewHolder(parent)
        val styler = styler
        styler.applyTextViewTint(viewHolder.nameText)
        styler.applyTextViewTint(viewHolder.modifiersText)
        styler.applyTextViewTint(viewHolder.priceText)
        styler.applyTextViewTint(viewHolder.quantityText)
        styler.applyCompoundButtonTint(viewHolder.checkBox)
        val textColor = styler.palette.textColor
        viewHolder.divider.setBackgroundColor(textColor)
        return viewHolder
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val DIFF_CALLBACK = ItemDiffCallback(18) as DiffUtil.ItemCallback<Pair<RecentOrderItem, Boolean>>
    }
}
