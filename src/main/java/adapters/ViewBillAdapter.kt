package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.PaymentItem
import recycler.BaseAdapter

/**
 * Lines of one section of the bill (summary, tips, payments or discounts): the line's title,
 * prefixed with its count when above 1, its modifiers below it and its price at the end.
 */
class ViewBillAdapter : BaseAdapter<PaymentItem, ViewBillAdapter.LineHolder>() {

    class LineHolder(row: LinearLayout, val title: TextView, val detail: TextView, val price: TextView) :
        RecyclerView.ViewHolder(row)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineHolder {
        val context = parent.context
        val padding = (context.resources.displayMetrics.density * 8).toInt()
        val title = TextView(context)
        val detail = TextView(context)
        val price = TextView(context).apply { gravity = Gravity.END }
        val texts = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(detail)
        }
        val row = LinearLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
            addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(price)
        }
        return LineHolder(row, title, detail, price)
    }

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = if (item.count > 1) "${item.count} x ${item.title}" else item.title
        val modifiers = item.modifiers.orEmpty().joinToString(", ") { it.title }
        holder.detail.text = modifiers
        holder.detail.visibility = if (modifiers.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        holder.price.text = "%.2f".format(item.price)
    }
}
