/*
 * Binds each filter option as a checkbox row whose label, checked state, button drawable and
 * optional icon come from a FilterItem. The group adapter sets isLowercase, displayMode and
 * selectionListener before it submits items. A loaded icon replaces the mode's checkbox drawable
 * once it arrives. The diff callback turns changes to only selected or disabled into payloads, so
 * those binds touch only the check and the dimming.
 */
package app.filters

import android.view.ViewGroup
import android.widget.ImageView
import recycler.BaseAdapter
import app.feed.ItemDiffCallback
import app.imageloader.glide
import images.loadImage
import app.model.DisplayMode
import app.theme.ThemeTinter
import app.util2.dpToPx
import app.util2.setVisible
import com.elnono.tenants.tenantname.R

/**
 * Adapter for chip-like filter items (tags/allergies) displayed inside a group.
 */
class MenuFilterItemAdapter(
    private val uiDecorator: ThemeTinter,
) : BaseAdapter<FilterItem, MenuFilterItemViewHolder>(DIFF_CALLBACK) {

    /** Whether labels are shown in lower case. */
    var isLowercase: Boolean = false

    /** Selects the checkbox drawable. */
    var displayMode: DisplayMode = DisplayMode.TAG

    /** Tap handler. */
    var selectionListener: ((option: FilterItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuFilterItemViewHolder {
        val viewHolder = MenuFilterItemViewHolder(parent)
        uiDecorator.applyCompoundButtonTint(viewHolder.checkBox)
        return viewHolder
    }

    override fun onBindViewHolder(holder: MenuFilterItemViewHolder, position: Int) {
        val t = getItem(position)

        // Kotlin's lowercase() ignores the device locale, in line with the root-locale test in the
        // group adapter.
        holder.checkBox.text =
            (if (isLowercase) t.label.lowercase() else  t.label)

        holder.checkBox.isChecked = t.selected

        // Reset on every bind, so a recycled row that last showed a loaded icon goes back to the
        // mode's drawable until its own icon, if any, arrives.
        holder.checkBox.setButtonDrawable(when(displayMode) {
            DisplayMode.TAG -> R.drawable.ic_not_filter_mute_24dp
            DisplayMode.ALLERGEN -> R.drawable.ic_not_filter_white_24dp
        })

        with(holder.iconView) {
            // For a null, empty or blank URL the icon view is emptied and hidden, so a recycled
            // row shows no old image.
            if (t.iconUrl.isNullOrBlank()) {
                glide().clear()
                setImageBitmap(null)
                setVisible(false)
            } else {
                setVisible(true)
                updateIcon24dp(t.iconUrl, holder)
            }
        }

        applyItemState(t, holder)
        // Captures this bind's item; disabled rows have isEnabled false, so the framework does not
        // deliver their clicks.
        holder.itemView.setOnClickListener {
            selectionListener?.invoke(t)
        }
    }

    override fun onBindViewHolder(
        holder: MenuFilterItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload decides. A disabled change re-applies the dimming, a selection
        // change re-sets the check, a change to both does both, and anything else falls to the
        // base bind.
        when (payloads.getOrNull(0)) {
            PAYLOAD_WILL_FILTER_ALL_CHANGE,
            PAYLOAD_BOTH_CHANGED -> {
                applyItemState(getItem(position), holder)

                when (payloads.getOrNull(0)) {
                    PAYLOAD_BOTH_CHANGED -> {
                        holder.checkBox.isChecked = getItem(position).selected
                    }
                }
            }

            PAYLOAD_SELECTED_CHANGE -> {
                holder.checkBox.isChecked = getItem(position).selected
            }

            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }


    /**
     * Disabled options drop to 30% opacity for both label and icon.
     */
    private fun applyItemState(t: FilterItem, holder: MenuFilterItemViewHolder) {
        if (t.disabled) {
            holder.checkBox.alpha = 0.3f
            holder.iconView.alpha = 0.3f
            holder.itemView.isEnabled = false
        } else {
            holder.checkBox.alpha = 1.0f
            holder.iconView.alpha = 1.0f
            holder.itemView.isEnabled = true
        }
    }


    /**
     * Clears the view before loading so the previous row's image doesn't linger; the loaded
     * drawable is tinted and becomes the checkbox's button drawable.
     */
    private fun ImageView.updateIcon24dp(
        url: String?,
        holder: MenuFilterItemViewHolder,
    ) {
        glide().clear()
        setImageBitmap(null)

        // 24dp in pixels, e.g. 72 at density 3.
        val size = dpToPx(24f, holder.itemView.resources).toInt()
        loadImage(
            url = url,
            callback = {
                val tint = getTint(holder.checkBox.context, holder.iconView.context)
                it.setTint(tint)
                holder.checkBox.buttonDrawable = it
            },
            animate = false,
            targetSize = size,
        )
    }

    /**
     * The tint of a row's loaded icon: the colour of the row's label, so the icon reads like the
     * default check mark it replaces.
     */
    private fun getTint(checkBoxContext: android.content.Context, iconContext: android.content.Context): Int =
        uiDecorator.palette.textColor

    companion object {
        private const val PAYLOAD_BOTH_CHANGED = "both_flags_changed"
        private const val PAYLOAD_SELECTED_CHANGE = "selected_changed"
        private const val PAYLOAD_WILL_FILTER_ALL_CHANGE = "will_filter_all_changed"

        /**
         * Items match only when both id and label match, so a relabelled option counts as a new
         * item. If only selected flips, the payload is PAYLOAD_SELECTED_CHANGE; if selected and
         * disabled both flip, it is PAYLOAD_BOTH_CHANGED; if only iconUrl changes, there is no
         * payload and the row gets a full bind.
         */
        private val DIFF_CALLBACK = ItemDiffCallback<FilterItem>(
            itemsTheSame = { old, new ->
                old.id == new.id && old.label == new.label
            },
            contentsTheSame = { old, new ->
                old.id == new.id &&
                        old.label == new.label &&
                        old.iconUrl == new.iconUrl &&
                        old.selected == new.selected &&
                        old.disabled == new.disabled
            },
            changePayload = { old, new ->
                val labelChange = old.selected != new.selected
                val itemEnableChange = old.disabled != new.disabled

                if (labelChange && itemEnableChange) PAYLOAD_BOTH_CHANGED
                else if (labelChange) PAYLOAD_SELECTED_CHANGE
                else if (itemEnableChange) PAYLOAD_WILL_FILTER_ALL_CHANGE
                else null
            }
        )
    }
}
