package adapters

import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
class ItemsAdapter(private val uiDecorator: ThemeTinter) : BaseAdapter<Any, ItemsAdapter.RowHolder>() {

    class RowHolder(val row: LinearLayout, val title: TextView, val detail: TextView, val value: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val context = parent.context
        val padding = (context.resources.displayMetrics.density * 8).toInt()
        val title = TextView(context)
        val detail = TextView(context)
        val value = TextView(context).apply { gravity = Gravity.END }
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(detail)
        }
        val row = LinearLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
            addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(value)
        }
        uiDecorator.applyPrimaryTextTint(title)
        uiDecorator.applySecondaryTextTint(detail)
        uiDecorator.applyTextViewTint(value)
        return RowHolder(row, title, detail, value)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        // Holders are recycled across row kinds, so every view is set on each bind.
        when (val item = getItem(position)) {
            is SectionHeader -> bind(holder, item.title, null, null, true)
            is OrderItemRow -> bind(holder, "${item.quantity} x ${item.name.orEmpty()}", item.modifierSummary, price(item.currency, item.price), false)
            is TotalRow -> bind(holder, item.title, null, price(item.currency, item.amount), false)
        }
    }

    private fun bind(holder: RowHolder, title: String?, detail: String?, value: String?, header: Boolean) {
        holder.title.text = title
        holder.title.setTypeface(null, if (header) Typeface.BOLD else Typeface.NORMAL)
        holder.detail.text = detail
        holder.detail.visibility = if (detail.isNullOrBlank()) android.view.View.GONE else android.view.View.VISIBLE
        holder.value.text = value
    }

    private fun price(currency: String?, amount: Double): String =
        if (currency.isNullOrBlank()) "%.2f".format(amount) else CurrencyFormatter.formatCurrencyWithCode(currency, amount)
}
