/*
 * Adapts paged ItemData rows to ActionItemViewHolder views. Theme tinting is applied once, when a
 * holder is created. Text, image visibility and click handling are set on every bind. Only rows
 * with an image get a click listener, which passes the item to the history callback. Row changes
 * are diffed through the shared DIFF_CALLBACK.
 */
package app.feed

import android.view.ViewGroup
import app.history.HistoryCallback
import app.session.ItemData
import app.theme.ThemeTinter
import app.util2.AppUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.paging.PagingDataAdapter as DiffListAdapter

class ItemListAdapter(val theme: ThemeTinter, val clickHandler: HistoryCallback) :
    DiffListAdapter<ItemData, ActionItemViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: ActionItemViewHolder, position: Int) {
        // A null item, such as a paging placeholder, leaves the recycled holder exactly as its
        // previous bind set it.
        getItem(position)?.let { item ->
            holder.icon.setText(item.iconRes)
            holder.titleView.text = item.title
            holder.subtitleView.text = item.subtitle

            if (item.hasImage) {
                AppUtils.setVisible(holder.imageView, true)

                holder.itemView.setOnClickListener { clickHandler.invoke(item) }
                holder.itemView.isClickable = true
            } else {
                AppUtils.setVisible(holder.imageView, false)

                // Holders are recycled, so the listener must be cleared here; otherwise a row
                // without an image would still fire the click for an earlier item.
                holder.itemView.setOnClickListener(null)
                holder.itemView.isClickable = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionItemViewHolder {
        val holder = ActionItemViewHolder(parent)

        // Tinting here instead of in onBindViewHolder runs it once per holder rather than on every
        // bind.
        with (theme) {
            applyTextViewTint(holder.titleView)
            applyTextViewTint(holder.subtitleView)

            holder.icon.setTextColor(palette.primaryColor)
            holder.imageView.imageTintList = AppUtils.colorStateListOf(palette.primaryColor)
        }

        return holder
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        val DIFF_CALLBACK = ItemDiffCallback(0) as DiffUtil.ItemCallback<ItemData>
    }
}
