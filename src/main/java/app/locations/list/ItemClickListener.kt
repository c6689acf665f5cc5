/*
 * Sends a tap on a location row to one of the adapter's three location callbacks, chosen by the
 * type given at construction, with the tapped row's location. The position is read when the tap
 * happens, so a recycled or moved holder reports its current row.
 */
package app.locations.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.locations.LocationItem

class ItemClickListener(
    private val adapter: LocationsListAdapter,
    private val holder: LocationViewHolder,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // A holder no longer tied to a row, such as one being removed, ignores the tap.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        when (type) {
            PRESSED_NORMAL -> {
                val onClickListener = adapter.onItemClick
                onClickListener?.invoke(
                    (adapter.getItem(holder.bindingAdapterPosition) as LocationItem).location
                )
            }
            PRESSED_SECONDARY -> {
                val onSecondaryClickListener = adapter.onSecondaryClick
                onSecondaryClickListener?.invoke(
                    (adapter.getItem(holder.bindingAdapterPosition) as LocationItem).location
                )
            }
            else -> {
                // Any type other than 0 or 1, such as the adapter's PRESSED_TERTIARY of 2, ends up
                // here.
                val onTertiaryClickListener = adapter.onTertiaryClick
                onTertiaryClickListener?.invoke(
                    (adapter.getItem(holder.bindingAdapterPosition) as LocationItem).location
                )
            }
        }
    }

    companion object {
        private val PRESSED_NORMAL = 0
        private val PRESSED_SECONDARY = 1
    }

}
