package recycler

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the app's list adapters: a [ListAdapter] whose rows are diffed with [diffCallback].
 * Without one, rows count as the same item, with the same content, when they are equal.
 */
abstract class BaseAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T> = EqualityCallback()
) : ListAdapter<T, VH>(diffCallback)
{
    /** The row at [position], public so click handlers can read it by the holder's current position. */
    public override fun getItem(position: Int): T = super.getItem(position)
}

private class EqualityCallback<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
