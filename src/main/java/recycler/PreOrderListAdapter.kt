/*
 * Shows the menu's products in the platform's two-line list row, diffing them by product id so an
 * edited product updates its row instead of replacing it; binding fills the texts and wires the
 * tap, which reports the row's product at tap time.
 */
package recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.session.Product

/**
 * The pre-order list: one row per product of the menu, its name over its description. A tap on a
 * row goes to [onItemClick].
 */
class PreOrderListAdapter(private val context: Context) :
    BaseAdapter<Product, PreOrderListAdapter.ProductViewHolder>(ProductDiff) {

    /**
     * While null, taps on rows do nothing.
     */
    var onItemClick: ((Product) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder =
        ProductViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val product = getItem(position)
        // A product with no display name shows its name instead.
        holder.title.text = product.displayName ?: product.name
        holder.subtitle.text = product.description.orEmpty()
        // A blank description hides the second line, so it takes no space.
        holder.subtitle.visibility = if (product.description.isNullOrBlank()) View.GONE else View.VISIBLE
        // Reads the holder's position when tapped, not when bound, so a row moved since reports
        // its current product.
        holder.itemView.setOnClickListener { onItemClick?.invoke(getItem(holder.bindingAdapterPosition)) }
    }

    class ProductViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val subtitle: TextView = view.findViewById(android.R.id.text2)
    }

    private object ProductDiff : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(oldItem: Product, newItem: Product) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Product, newItem: Product) = oldItem == newItem
    }
}
