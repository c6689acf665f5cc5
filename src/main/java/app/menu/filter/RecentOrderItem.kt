package app.menu.filter

import android.os.Parcelable
import app.session.Product
import kotlinx.parcelize.Parcelize

/**
 * Parcelize requires Product to be Parcelable for this to compile.
 */
@Parcelize
data class RecentOrderItem(val product: Product, val quantity: Int) : Parcelable

/** How many of [RecentOrderItem.product] the reorder adds: the quantity ordered. */
val RecentOrderItem.selection: Int
    get() = quantity
