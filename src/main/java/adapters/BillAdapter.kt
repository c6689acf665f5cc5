package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvono.peppersdk.model.order.OrderV4Item
import recycler.BaseAdapter

/**
 * The items of an open bill, in its details section: "2 x Burger" and the line's price, its options'. Rows of
 * another kind are skipped.
 */
class BillAdapter : BaseAdapter<OrderV4Item, BillAdapter.ItemHolder>() {

    class ItemHolder(row: LinearLayout, val title: TextView, val price: TextView) : RecyclerView.ViewHolder(row)

    /** Shows [items], the bill's items; anything that is not an order item is left out. */
    fun submit(items: List<*>) = submitList(items.filterIsInstance<OrderV4Item>())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val context = parent.context
        val padding = (context.resources.displayMetrics.density * 8).toInt()
        val title = TextView(context)
        val price = TextView(context).apply { gravity = Gravity.END }
        val row = LinearLayout(context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
            addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(price)
        }
        return ItemHolder(row, title, price)
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val item = getItem(position)
        val name = item.productName.orEmpty()
        holder.title.text = if (item.quantity > 1) "${item.quantity} x $name" else name
        // each unit with its options, as the bill's items count a line (BillMainActions 8)
        val options = item.modifiers.orEmpty().flatMap { it.options.orEmpty() }.sumOf { it.price * it.quantity }
        holder.price.text = "%.2f".format((item.price + options) * item.quantity)
    }
}
