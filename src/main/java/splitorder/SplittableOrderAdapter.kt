/*
 * Binds split-bill order rows: the title, an optional note, the formatted price, a progress bar
 * while the item is loading, and an avatar showing who claimed the item. Claimed rows load the
 * claimer's picture over an initials placeholder, whose colors swap for the current user;
 * unclaimed rows get a blank circle. Unavailable rows can be dimmed and are never clickable. A
 * "pending_state_changed" payload refreshes only the loading state, without a full rebind.
 */
package splitorder

import recycler.BaseAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import android.util.TypedValue
import android.view.ViewGroup
import app.error.handling.CurrencyFormatter
import app.feed.ItemDiffCallback
import drawables.AvatarDrawables
import app.util2.setVisible
import images.loadImage
import app.checkout3.SplittableOrderItem
import coil.dispose
import splitbill.SplitItemClickListener
import app.analytics.TenantConfig
import app.theme.ThemeTinter

class SplittableOrderAdapter(
    val styler: ThemeTinter,
    val currentUserId: String?,
    val tenantConfig: TenantConfig,
    val clickListener: SplitItemClickListener?,
    val dimUnavailable: Boolean
) : BaseAdapter<SplittableOrderItem, SplittableOrderViewHolder>(DIFF_CALLBACK as DiffUtil.ItemCallback<SplittableOrderItem>) {

    /** The click listener as a function of the chosen item, or null when none is set. */
    val itemSelectionListener: ((SplittableOrderItem) -> Unit)?
        get() = clickListener?.let { listener -> { item: SplittableOrderItem -> listener.onItemClick(item) } }

    /** Shows [items], replacing the rows shown before. */
    fun setItems(items: List<SplittableOrderItem>) {
        submitList(items)
    }

    override fun onBindViewHolder(holder: SplittableOrderViewHolder, position: Int) {
        val item = getItem(position)
        val title = item.title
        val nameView = holder.name
        nameView.text = title
        val noteView = holder.note
        val subtitle = item.subtitle
        noteView.text = subtitle
        noteView.setVisible(!(subtitle == null || subtitle.isBlank()))
        val formattedPrice = CurrencyFormatter.format(tenantConfig, item.price)
        val totalView = holder.total
        totalView.text = formattedPrice
        val isLoading = item.isLoading
        holder.pay.setVisible(isLoading)
        val avatar = holder.avatar
        val styler = styler
        val emptyText = ""
        val claimedBy = item.claimedBy
        if (claimedBy != null) {
            // Cancels any image request still running for the recycled view and clears the old
            // picture before the new one is set.
            avatar.dispose()
            avatar.setImageBitmap(null)
            val resources = holder.itemView.resources
            val firstName = claimedBy.firstName
            // The initials take the first letter of each name that is present. First and last
            // names starting with K and O give "KO", a null last name gives "K", and both null
            // give an empty label.
            val firstInitial = if (firstName != null) firstName.take(1) else ""
            val lastName = claimedBy.lastName
            val initials = firstInitial + (if (lastName != null) lastName.take(1) else emptyText)
            val isMine = claimedBy.userId == currentUserId
            val builder = AvatarDrawables.builder()
            val fillScheme = styler.palette
            // For the current user the circle and border use the background color and the initials
            // use the text color; for others the colors are reversed.
            builder.fillColor = if (isMine) fillScheme.backgroundColor else fillScheme.textColor
            // The border is one dp converted to pixels and truncated: at density 2.75 it becomes
            // 2.
            builder.borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, resources.displayMetrics).toInt()
            val borderScheme = styler.palette
            builder.borderColor = if (isMine) borderScheme.backgroundColor else borderScheme.textColor
            val labelScheme = styler.palette
            val initialsDrawable = builder.build(if (isMine) labelScheme.textColor else labelScheme.backgroundColor, initials)
            avatar.loadImage(
                String.format("https://media.app.example/users/avatars/%s.jpg", claimedBy.userId),
                fade = false,
                placeholder = initialsDrawable,
                fitCenter = false
            )
        } else {
            avatar.dispose()
            avatar.setImageBitmap(null)
            val resources = holder.itemView.resources
            val builder = AvatarDrawables.builder()
            builder.fillColor = styler.palette.textColor
            builder.borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, resources.displayMetrics).toInt()
            builder.borderColor = styler.palette.textColor
            avatar.setImageDrawable(builder.build(styler.palette.backgroundColor, ""))
        }
        val available = item.available
        // With dimming on, available rows get alpha 1.0 with a 0.7 note, and unavailable rows get
        // 0.7 with a 0.4 note; with dimming off, alpha is left as it was.
        if (dimUnavailable) {
            val offset = if (available) 0.0f else -0.3f
            val opaque = offset + 1.0f
            nameView.alpha = opaque
            noteView.alpha = offset + 0.7f
            avatar.alpha = opaque
            totalView.alpha = opaque
        }
        if (available && clickListener != null) {
            holder.itemView.setOnClickListener {
                // The position is read at click time, so a moved row reports its current item, and
                // a row no longer in the adapter is ignored.
                val clickedPosition = holder.adapterPosition
                if (clickedPosition != RecyclerView.NO_POSITION) clickListener?.onItemClick(getItem(clickedPosition))
            }
            holder.itemView.isEnabled = true
        } else {
            holder.itemView.setOnClickListener(null)
            holder.itemView.isEnabled = false
        }
    }

    override fun onBindViewHolder(holder: SplittableOrderViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked. This path updates just the progress bar and the
        // enabled state; every other case, including no payload, goes to the base class.
        if (payloads.getOrNull(0) == "pending_state_changed") {
            val isLoading = getItem(position).isLoading
            holder.pay.setVisible(isLoading)
            holder.itemView.isEnabled = !isLoading
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Tinting is applied once per created holder, not on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SplittableOrderViewHolder {
        val viewHolder = SplittableOrderViewHolder(parent)
        val styler = styler
        styler.applyTextViewTint(viewHolder.name)
        styler.applyTextViewTint(viewHolder.note)
        styler.applyTextViewTint(viewHolder.total)
        styler.applyProgressTint(viewHolder.pay)
        return viewHolder
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = ItemDiffCallback(17)
    }
}
