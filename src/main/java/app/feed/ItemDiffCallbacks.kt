package app.feed

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * A list diff for rows of type [T] given as functions: [itemsTheSame] tells whether two rows show
 * the same item, [contentsTheSame] whether it looks the same, and [changePayload] what changed, for
 * a partial rebind (null for a full one).
 */
fun <T : Any> ItemDiffCallback(
    itemsTheSame: (T, T) -> Boolean,
    contentsTheSame: (T, T) -> Boolean,
    changePayload: (T, T) -> Any? = { _, _ -> null },
): DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = itemsTheSame(oldItem, newItem)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = contentsTheSame(oldItem, newItem)

    override fun getChangePayload(oldItem: T, newItem: T): Any? = changePayload(oldItem, newItem)
}
