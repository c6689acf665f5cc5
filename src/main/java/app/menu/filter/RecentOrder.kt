package app.menu.filter

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * Parcelize writes the Date and every item when parcelling.
 */
@Parcelize
data class RecentOrder(val date: Date, val products: List<RecentOrderItem>) : Parcelable

/** The order's lines, under the name the reorder code uses. */
val RecentOrder.items: List<RecentOrderItem>
    get() = products
