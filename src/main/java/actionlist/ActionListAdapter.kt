/*
 * Shows each card action as a bare TextView row labelled with its title, and wraps taps in a
 * ViewClickHandler of kind 23 that holds this adapter and the row's item.
 */
package actionlist

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.flow.ViewClickHandler
import cards.CardActionItem
import recycler.BaseAdapter

/** The actions offered for a saved card, one row each; a tap goes to [onActionClick]. */
class ActionListAdapter : BaseAdapter<CardActionItem, ActionListAdapter.ActionHolder>() {

    var onActionClick: ((CardActionItem) -> Unit)? = null

    class ActionHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ActionHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: ActionHolder, position: Int) {
        val item = getItem(position)
        holder.textView.setText(item.title)
        /**
         * Set again on every bind because holders are recycled, so a reused row reports the item
         * it now shows.
         */
        holder.itemView.setOnClickListener(ViewClickHandler(23, this, item))
    }
}
