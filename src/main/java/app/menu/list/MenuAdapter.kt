/*
 * Recycler adapter for menu category groups on BaseAdapter with a diff callback. getItemViewType
 * sorts each group into a recent-orders button, a large card or a normal card. onCreateViewHolder
 * builds and themes the matching holder through ThemeTinter, and onBindViewHolder fills it and
 * attaches an ItemClickListener that reports the clicked group through onItemClick.
 */
package app.menu.list

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.feed.ItemDiffCallback
import app.menu.MenuCategoryGroup
import app.theme.ThemeTinter
import recycler.BaseAdapter
import com.elnono.tenants.tenantname.R
import features.preorder.menu.ViewStateHandler
import images.loadImage

class MenuAdapter(
    val themeProvider: ThemeTinter,
    val onItemClick: ViewStateHandler?
) : BaseAdapter<MenuCategoryGroup, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /** The group at [position]; public so the click listeners can read the clicked row. */
    public override fun getItem(position: Int): MenuCategoryGroup = super.getItem(position)

    /**
     * The stable id comes from the group's hashCode, so equal groups share an id.
     */
    override fun getItemId(position: Int) = getItem(position).hashCode().toLong()

    override fun getItemViewType(position: Int): Int {
        val group = getItem(position)
        // Recent-orders groups take precedence over showLarge. These view type numbers belong to
        // this adapter and differ from ItemClickListener's constants.
        return if (group.isRecentOrders()) TYPE_RECENT_ORDERS
        else if (group.showLarge) TYPE_LARGE_ITEM
        else TYPE_ITEM
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MenuItemViewHolder<*>).apply {
            val cat = getItem(position)

            when (this) {
                is MenuCategoryViewHolder -> {
                    imageView.loadImage(cat.imageUrl)
                    overlayText.text = cat.title
                    // A new listener is made on every bind. It reads the position only when
                    // clicked, so a recycled holder reports its current row.
                    ItemClickListener(
                        this@MenuAdapter,
                        this,
                        ItemClickListener.TYPE_MENU_CATEGORY
                    ).apply {
                        cardView.setOnClickListener(this)
                    }
                }

                is RecentOrdersViewHolder -> {
                    groupButton.apply {
                        text = itemView.context.getString(R.string.recent_orders)
                        setOnClickListener(
                            ItemClickListener(this@MenuAdapter, holder, ItemClickListener.TYPE_RECENT_ORDERS)
                        )
                    }
                }
            }
        }
    }

    /**
     * Theming happens once, at creation, not on each bind. An unknown view type throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return themeProvider.let {
            when (viewType) {
                TYPE_ITEM, TYPE_LARGE_ITEM -> {
                    MenuCategoryViewHolder(parent).apply {
                        // Normal cards take ratio 330/990 = 1/3 and large cards 330/495 = 2/3,
                        // twice the normal ratio.
                        imageView.setAspectRatio(if (viewType == TYPE_ITEM) 330 / 990F else 330 / 495F)
                        it.run {
                            applyCardTint(cardView, true)
                            overlayText.setBackgroundColor(colorScheme().backgroundColor)
                            overlayText.setTextColor(colorScheme().textColor)
                        }
                    }
                }

                TYPE_RECENT_ORDERS -> {
                    RecentOrdersViewHolder(parent).apply {
                        it.run {
                            applyButtonTint(groupButton)
                        }
                    }
                }

                else -> throw IllegalArgumentException("Unknown View Type of $viewType")
            }
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        val DIFF_CALLBACK = ItemDiffCallback(14) as DiffUtil.ItemCallback<MenuCategoryGroup>
        private const val TYPE_ITEM = 0
        private const val TYPE_LARGE_ITEM = 1
        private const val TYPE_RECENT_ORDERS = 2
    }
}
