/*
 * Binds each selectable tag to a themed checkbox row and reports clicks by row position to a
 * callback. The diff treats rows with the same tag id as one item and rebinds them when any other
 * field differs.
 */
package app.locations.filter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseAdapter
import app.theme.ThemeTinter

class LocationFilterAdapter(private val uiDecorator: ThemeTinter, private val onItemClick: (position: Int) -> Unit) : BaseAdapter<SelectableTag, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
) {

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val viewHolder = holder as LocationFilterViewHolder
        val model = getItem(position)
        viewHolder.filterCheckBox.text = model.title
        viewHolder.filterCheckBox.isChecked = model.selected
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val holder = LocationFilterViewHolder(parent)
        uiDecorator.applyCompoundButtonTint(holder.filterCheckBox)
        // Reads the position when the click happens, not when the row was bound, so clicks stay
        // correct after rows move. A detached holder gives RecyclerView.NO_POSITION, which the
        // callback must tolerate.
        holder.filterCheckBox.setOnClickListener { onItemClick(holder.absoluteAdapterPosition) }

        return holder
    }

    companion object {

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelectableTag>() {
            override fun areItemsTheSame(oldItem: SelectableTag, newItem: SelectableTag): Boolean =
                oldItem.tagId == newItem.tagId

            override fun areContentsTheSame(oldItem: SelectableTag, newItem: SelectableTag): Boolean =
                oldItem == newItem
        }

    }

}
