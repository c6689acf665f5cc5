package checkout

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

/**
 * Collects the two checks of a list diff. Without [areItemsTheSame] rows match when equal, and
 * without [areContentsTheSame] matched rows are unchanged when equal.
 */
class DiffCallbackBuilder<T : Any> {
    private var sameItem: (T, T) -> Boolean = { old, new -> old == new }
    private var sameContent: (T, T) -> Boolean = { old, new -> old == new }

    /** Whether two rows show the same item. */
    fun areItemsTheSame(check: (old: T, new: T) -> Boolean) {
        sameItem = check
    }

    /** Whether a matched item is shown unchanged. */
    fun areContentsTheSame(check: (old: T, new: T) -> Boolean) {
        sameContent = check
    }

    fun build(): DiffUtil.ItemCallback<T> {
        val items = sameItem
        val contents = sameContent
        return object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = items(oldItem, newItem)

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = contents(oldItem, newItem)
        }
    }
}

/** A list diff built from the checks set in [block]. */
fun <T : Any> diffCallback(block: DiffCallbackBuilder<T>.() -> Unit): DiffUtil.ItemCallback<T> =
    DiffCallbackBuilder<T>().apply(block).build()
