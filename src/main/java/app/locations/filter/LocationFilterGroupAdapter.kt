/*
 * Shows each filter group as a titled row that holds its own nested tag list. Each row gets one
 * inner LocationFilterAdapter when it is created, and each bind feeds it the group's tags. When
 * only a group's tags change, the diff sends a payload, so the bind resubmits just the tags. A tag
 * click becomes a SelectedLocationFilter built from the group id and tag id, which goes to the
 * selection handler.
 */
package app.locations.filter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseAdapter
import app.theme.ThemeTinter
import app.util2.setVisible

class LocationFilterGroupAdapter(private val uiDecorator: ThemeTinter, private val selectionHandler: LocationsFilterSelectionHandler) : BaseAdapter<SelectableLocationFilterGroup, RecyclerView.ViewHolder>(
    DIFF_CALLBACK
) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as LocationFilterGroupViewHolder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        val viewHolder = holder as LocationFilterGroupViewHolder
        // Only the first payload is read. An empty payload list, as on a plain rebind, falls
        // through to a full bind.
        val payload = payloads.getOrNull(0)
        if (payload == UPDATE_TAGS) {
            (viewHolder.filterList.adapter as? LocationFilterAdapter)?.submitList(getItem(position).tags)
        }
        else {
            bindViewHolder(viewHolder, position)
        }
    }

    private fun bindViewHolder(holder: LocationFilterGroupViewHolder, position: Int) {
        val locationFilterGroup = getItem(position)
        holder.titleText.text = locationFilterGroup.groupTitle
        // A title that is empty or only whitespace hides the title view.
        holder.titleText.setVisible(locationFilterGroup.groupTitle.isNotBlank())
        (holder.filterList.adapter as? LocationFilterAdapter)?.submitList(locationFilterGroup.tags)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val holder = LocationFilterGroupViewHolder(parent)
        uiDecorator.applySecondaryTextTint(holder.titleText)
        holder.filterList.adapter = LocationFilterAdapter(uiDecorator) { position ->
            selectionHandler(
                SelectedLocationFilter(
                    tagGroupId = getItem(holder.absoluteAdapterPosition).groupId,
                    tagId = getItem(holder.absoluteAdapterPosition).tags.getOrNull(position)?.tagId ?: return@LocationFilterAdapter
                )
            )
        }
        return holder
    }

    companion object {

        // Payload telling a bound group to refresh only its tag list
        private const val UPDATE_TAGS = "tagsChanged"

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelectableLocationFilterGroup>() {
            override fun areItemsTheSame(oldItem: SelectableLocationFilterGroup, newItem: SelectableLocationFilterGroup): Boolean =
                oldItem.groupId == newItem.groupId

            override fun areContentsTheSame(oldItem: SelectableLocationFilterGroup, newItem: SelectableLocationFilterGroup): Boolean =
                oldItem == newItem

            // DiffUtil asks for this only when the ids match but the contents differ. Changed tags
            // give the payload; any other change, such as the title, gives null and a full rebind.
            override fun getChangePayload(oldItem: SelectableLocationFilterGroup, newItem: SelectableLocationFilterGroup): Any? =
                UPDATE_TAGS.takeIf { oldItem.tags != newItem.tags }
        }

    }

}
