/*
 * Shows each saved card as a plain TextView of four dots and its last four digits, with isSelected
 * taken from the item and the click listener set on every bind through a ViewClickHandler.
 */
package cardlist

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.flow.ViewClickHandler
import cards.CardItem
import recycler.BaseAdapter

/** The user's saved cards, one row each, the selected one marked; a tap goes to [onCardClick]. */
class CardListAdapter(val onCardClick: (CardItem) -> Unit) : BaseAdapter<CardItem, CardListAdapter.CardHolder>() {

    class CardHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CardHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: CardHolder, position: Int) {
        val item = getItem(position)
        /**
         * Null last-four digits become an empty string, so such a card shows only the dots.
         */
        holder.textView.text = "•••• ${item.card.getLast4().orEmpty()}"
        holder.textView.isSelected = item.selected
        holder.itemView.setOnClickListener(ViewClickHandler(9, this, item))
    }
}
