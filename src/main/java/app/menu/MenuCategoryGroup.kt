package app.menu

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A group of menu categories shown as one tile of the menu, such as drinks or desserts.
 *
 * @property displayType how the backend wants the tile shown, as MenuV4CategoryGroup.getDisplayType
 * gives it: [DISPLAY_HIDE], 2 for small or [DISPLAY_LARGE]; 0 when it gave none.
 */
@Parcelize
data class MenuCategoryGroup(
    val id: String,
    val title: String?,
    val imageUrl: String?,
    val categoryIds: List<String>,
    val displayType: Int,
) : Parcelable {

    val visible: Boolean get() = displayType != DISPLAY_HIDE

    val showLarge: Boolean get() = displayType == DISPLAY_LARGE

    /** [title] under the name the menu search reads. */
    val name: String?
        get() = title

    /** Whether this is the app's own group of the user's recent orders, not a backend group. */
    fun isRecentOrders() = id == RECENT_ORDERS_ID

    companion object {
        const val DISPLAY_HIDE = 1
        const val DISPLAY_LARGE = 3
        const val RECENT_ORDERS_ID = "recent_orders"
    }
}
