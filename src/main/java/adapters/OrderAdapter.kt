package adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.error.handling.CurrencyFormatter
import app.navigation2.ActiveOrderFragment
import items.OrderItemRow
import recycler.BaseAdapter

/**
 * The items of the active order screen ("2 x Burger"). With [showDetails] on, each row also shows
 * its modifiers and its price in the order's currency.
 */
class OrderAdapter(
    private val context: Context,
    private val fragment: ActiveOrderFragment
) : BaseAdapter<OrderItemRow, TextRowHolder>() {

    /** Whether rows show modifiers and prices; the screen switches it on once the order's status is known. */
    var showDetails: Boolean = false

    /** Shows [items] in place of the current rows. */
    fun setItems(items: List<OrderItemRow>) = submitList(items)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextRowHolder =
        TextRowHolder.create(parent).apply {
            fragment.uiDecorator.applyPrimaryTextTint(title)
            fragment.uiDecorator.applySecondaryTextTint(detail)
            fragment.uiDecorator.applyTextViewTint(value)
        }

    override fun onBindViewHolder(holder: TextRowHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = "${item.quantity} x ${item.name.orEmpty()}"
        // Holders are recycled, so the detail views are set on every bind.
        val summary = item.modifierSummary
        holder.detail.text = summary
        holder.detail.visibility = if (showDetails && !summary.isNullOrBlank()) View.VISIBLE else View.GONE
        holder.value.text = if (showDetails) price(item.currency, item.price) else null
        holder.value.visibility = if (showDetails) View.VISIBLE else View.GONE
    }

    private fun price(currency: String?, amount: Double): String =
        if (currency.isNullOrBlank()) "%.2f".format(amount) else CurrencyFormatter.formatCurrencyWithCode(currency, amount)
}
