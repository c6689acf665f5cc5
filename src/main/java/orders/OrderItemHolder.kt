package orders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorvono.peppersdk.model.order.OrderV4Item

/** A row showing one item of an order; a tap on the row hands that item to [listener]. */
class OrderItemHolder(itemView: View, val listener: Listener) : RecyclerView.ViewHolder(itemView) {

    /** Told which order item was tapped. */
    fun interface Listener {
        fun onItem(item: OrderV4Item)
    }
}
