/*
 * Shows filter groups as cards, each holding a nested list of options run by its own
 * MenuFilterItemAdapter. Holders are tinted once when created. Each bind picks a title, falling
 * back to a string chosen by display mode, and passes the group's display mode and title casing to
 * the nested adapter. It also points option taps at the group and submits the group's options. The
 * diff callback marks updates where only the options changed, so the payload bind refreshes the
 * nested list without rebinding the card.
 */
package app.filters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import recycler.BaseAdapter
import app.feed.ItemDiffCallback
import app.model.DisplayMode
import app.preorder.handlers.PreOrderCallback
import app.theme.ThemeTinter
import app.util2.setVisible
import com.elnono.tenants.tenantname.R
import java.util.Locale

class MenuFilterGroupAdapter (
    private val uiDecorator: ThemeTinter,
    private val listener: PreOrderCallback,
) : BaseAdapter<FilterSection, MenuFilterGroupViewHolder>(DIFF_CALLBACK) {

    /**
     * One pool shared by every nested option list, so option rows that scroll off in one group can
     * be reused in another.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /** Shows [filters], one row per group. */
    fun setFilters(filters: List<FilterSection>) = submitList(filters)

    /** Told of each option tapped in a group (the filter's type, the group, the option's id). */
    val selectionCallback: PreOrderCallback get() = listener

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MenuFilterGroupViewHolder {
        val viewHolder = MenuFilterGroupViewHolder(parent)
        // Tinting runs once per holder here, not on each bind.
        uiDecorator.applyCardTint(viewHolder.card, true)
        uiDecorator.applySecondaryTextTint(viewHolder.titleView)
        uiDecorator.applyTextViewTint(viewHolder.noteView)

        viewHolder.optionList.apply {
            setRecycledViewPool(recycledViewPool)
            // Each card gets its own nested adapter; the binds below find it again by casting the
            // list's adapter.
            adapter = MenuFilterItemAdapter(uiDecorator)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: MenuFilterGroupViewHolder, position: Int) {
        val context = holder.itemView.context
        val item = getItem(position)

        // An empty or whitespace-only title falls back to a string chosen by display mode, e.g.
        // ALLERGEN gives the allergens title.
        val title = if (item.title.isNotBlank()) {
            item.title
        } else when (item.displayMode) {
            DisplayMode.TAG -> context.getString(R.string.display_group_title_nutritional_tags)
            DisplayMode.ALLERGEN -> context.getString(R.string.display_group_title_allergens)
            else -> context.getString(R.string.display_group_title_default)
        }
        holder.titleView.text = title

        (holder.optionList.adapter as? MenuFilterItemAdapter)?.apply {
            // Every option row reads both flags when it binds, so changing either one rebinds all
            // rows; the checks skip that when a recycled card already matches.
            if (item.displayMode != displayMode) {
                displayMode = item.displayMode
                notifyDataSetChanged()
            }

            val titleText = holder.titleView.text
            // True when the title has no upper-case letters, e.g. "allergens" but not "Allergens";
            // it reads the text set above, so it must come after that assignment.
            val lowercased = titleText.toString().lowercase(Locale.ROOT) == titleText.toString()
            if (lowercased != isLowercase) {
                isLowercase = lowercased
                notifyDataSetChanged()
            }

            // Reassigned on every bind so a recycled card reports taps against the group it now
            // shows.
            selectionListener = { option ->
                listener.onFilterToggled(item, option)
            }
            submitList(item.options)
        }

        // The allergy note shows only for allergen groups; other groups hide it and drop its text.
        if (item.displayMode == DisplayMode.ALLERGEN) {
            holder.noteView.setVisible(true)
            holder.noteView.text = context.getString(R.string.allergy_filter_note)
        } else {
            holder.noteView.setVisible(false)
            holder.noteView.text = null
        }
    }

    /**
     * Only the first payload is checked: the options-only marker resubmits the nested list, which
     * diffs the options itself; any other payload, or none, goes to the base class's bind.
     */
    override fun onBindViewHolder(
        holder: MenuFilterGroupViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // When only the options changed, resubmit them to the nested list.
        if (payloads.getOrNull(0) == PAYLOAD_OPTIONS_CHANGED) {
            (holder.optionList.adapter as? MenuFilterItemAdapter)
                ?.submitList(getItem(position).options)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    companion object {
        private const val PAYLOAD_OPTIONS_CHANGED = "filters_changed"

        /**
         * Groups match by id. A payload is given only when the options differ while title and
         * display mode stay the same: a toggled option yields PAYLOAD_OPTIONS_CHANGED, but a
         * renamed group with new options gets null and a full bind.
         */
        private val DIFF_CALLBACK = ItemDiffCallback<FilterSection>(
            itemsTheSame = { old, new -> old.id == new.id },
            contentsTheSame = { old, new ->
                old.id == new.id &&
                        old.title == new.title &&
                        old.displayMode == new.displayMode &&
                        old.showNoFilterOption == new.showNoFilterOption &&
                        old.options == new.options
            },
            changePayload = { old, new ->
                if (old.options != new.options &&
                    old.title == new.title &&
                    old.displayMode == new.displayMode
                ) PAYLOAD_OPTIONS_CHANGED else null
            }
        )
    }
}

/**
 * Reports a tap on [option] of [group] to the pre-order screen: the filter's type, the group's id
 * and the option's id, which toggle that filter.
 */
private fun PreOrderCallback.onFilterToggled(group: FilterSection, option: FilterItem) =
    invoke(Triple(group.type, group.id, option.id))
