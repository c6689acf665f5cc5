package adapters

import android.graphics.Typeface
import android.view.ViewGroup
import app.error.handling.CurrencyFormatter
import app.theme.ThemeTinter
import items.OrderItemRow
import recycler.BaseAdapter
import rows.SectionHeader
import rows.TotalRow

/**
 * Rows of the order detail screen: section headers, the ordered items ("2 x Burger" with their
 * modifiers) and the totals, each priced in its order's currency.
 */
class ItemsAdapter(private val uiDecorator: ThemeTinter) : BaseAdapter<Any, TextRowHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextRowHolder =
        TextRowHolder.create(parent).apply {
            uiDecorator.applyPrimaryTextTint(title)
            uiDecorator.applySecondaryTextTint(detail)
            uiDecorator.applyTextViewTint(value)
        }

    override fun onBindViewHolder(holder: TextRowHolder, position: Int) {
        // Holders are recycled across row kinds, so every view is set on each bind.
        when (val item = getItem(position)) {
            is SectionHeader -> bind(holder, item.title, null, null, true)
            is OrderItemRow -> bind(holder, "${item.quantity} x ${item.name.orEmpty()}", item.modifierSummary, price(item.currency, item.price), false)
            is TotalRow -> bind(holder, item.title, null, price(item.currency, item.amount), false)
        }
    }

    private fun bind(holder: TextRowHolder, title: String?, detail: String?, value: String?, header: Boolean) {
        holder.title.text = title
        holder.title.setTypeface(null, if (header) Typeface.BOLD else Typeface.NORMAL)
        holder.detail.text = detail
        holder.detail.visibility = if (detail.isNullOrBlank()) android.view.View.GONE else android.view.View.VISIBLE
        holder.value.text = value
    }

    private fun price(currency: String?, amount: Double): String =
        if (currency.isNullOrBlank()) "%.2f".format(amount) else CurrencyFormatter.formatCurrencyWithCode(currency, amount)
}
