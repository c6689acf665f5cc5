package adapters

import android.view.ViewGroup
import app.model.PaymentItem
import app.util2.AppUtils
import recycler.BaseAdapter

/**
 * Lines of one section of the bill (summary, tips, payments or discounts): the line's title,
 * prefixed with its count when above 1, its modifiers below it and its amount at the end.
 */
class ViewBillAdapter : BaseAdapter<PaymentItem, TextRowHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextRowHolder = TextRowHolder.create(parent)

    override fun onBindViewHolder(holder: TextRowHolder, position: Int) {
        val item = getItem(position)
        holder.title.text = if (item.count > 1) "${item.count} x ${item.title}" else item.title
        val modifiers = item.modifiers.orEmpty().joinToString(", ") { it.title }
        holder.detail.text = modifiers
        holder.detail.visibility = if (modifiers.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
        // the line's amount: its unit price with its choices, times its count, as the checkout's item lines give it (BillMainActions 8)
        holder.value.text = "%.2f".format((item.price + item.modifiers.orEmpty().sumOf { AppUtils.modifierTotal(it) }) * item.count)
    }
}
