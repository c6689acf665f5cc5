/*
 * Passes the tapped row's MenuCategoryGroup to the adapter's onItemClick, if one is set. The
 * position is read at click time through bindingAdapterPosition.
 */
package app.menu.list

import android.view.View

class ItemClickListener(
    val adapter: MenuAdapter,
    val holder: MenuItemViewHolder<*>,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Any type other than TYPE_MENU_CATEGORY casts the holder to RecentOrdersViewHolder.
        when (type) {
            TYPE_MENU_CATEGORY -> {
                adapter.onItemClick?.invoke(
                    adapter.getItem((holder as MenuCategoryViewHolder).bindingAdapterPosition)
                )
            }

            else -> {
                adapter.onItemClick?.invoke(
                    adapter.getItem((holder as RecentOrdersViewHolder).bindingAdapterPosition)
                )
            }
        }
    }

    companion object {
        const val TYPE_MENU_CATEGORY = 0
        const val TYPE_RECENT_ORDERS = 1
    }
}
