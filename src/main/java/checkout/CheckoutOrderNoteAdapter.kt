/*
 * Lists order notes, each with a title, an optional description and a divider between rows. Items
 * are matched by title and compared by full equality, and getItemId hashes the same title. A note
 * whose title changes therefore counts as a new row.
 */
package checkout
import app.theme.ThemeTinter as ViewTracker
import recycler.BaseAdapter
import app.util2.setVisible

import android.view.ViewGroup

class CheckoutOrderNoteAdapter(
    private val viewTracker: ViewTracker,
    private val onItemClick: (CheckoutOrderNote) -> Unit,
) : BaseAdapter<CheckoutOrderNote, CheckoutOrderNoteViewHolder>(diffCallback {
    areItemsTheSame { old, new -> old.title == new.title }
    areContentsTheSame { old, new -> old == new }
}) {

    override fun getItemId(position: Int): Long {
        return getItem(position).title.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CheckoutOrderNoteViewHolder {
        return CheckoutOrderNoteViewHolder(parent).apply {
            viewTracker.apply {
                applyTextViewTint(titleView)
                applyTextViewTint(descriptionView)
                applyViewBackground(dividerView)
            }
        }
    }

    override fun onBindViewHolder(holder: CheckoutOrderNoteViewHolder, position: Int) {
        val item = getItem(position)
        // With three notes, position 2 is the last one (2 >= 3 - 1), so only its divider is
        // hidden.
        val isLastItem = position >= itemCount - 1

        holder.titleView.apply {
            text = item.title
        }

        holder.descriptionView.apply {
            text = item.content
            setVisible(!item.content.isNullOrBlank())
        }

        holder.dividerView.apply {
            setVisible(!isLastItem)
        }

        holder.itemView.apply {
            // The listener captures the note bound here, not its position.
            setOnClickListener { onItemClick.invoke(item) }
        }
    }
}
