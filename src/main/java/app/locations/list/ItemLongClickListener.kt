/*
 * Forwards a long press on a location row to the adapter's onItemLongClick callback with the row's
 * location and name view, returning its answer.
 */
package app.locations.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.locations.LocationItem

class ItemLongClickListener(
    private val adapter: LocationsListAdapter,
    private val holder: LocationViewHolder,
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return false
        val onClickListener = adapter.onItemLongClick
        // With no callback set the result is false, so the press is not consumed.
        return onClickListener?.invoke(
            (adapter.getItem(holder.bindingAdapterPosition) as LocationItem).location,
            holder.nameText
        ) as Boolean? ?: false
    }

}
