package app.checkout3

import app.util2.AppUtils.Companion.haveSameElements
import com.dorvono.peppersdk.model.order.OrderUser

data class SplittableOrderItem(
    val title: String,
    val subtitle: String?,
    val claimedBy: OrderUser?,
    val paid: Boolean,
    val relatedIds: List<String>,
    val price: Double,
    val inItemIndex: Int,
    val available: Boolean,
) {
    /**
     * A selection of this row is in progress (its spinner shows). Outside the constructor, so copy
     * resets it and equality ignores it.
     */
    var isLoading = false

    /** Whether a tap may select this row: only available items can be chosen. */
    val isSelectable: Boolean
        get() = available

    /**
     * Ignores inItemIndex so separate units of one item match; equals also compares the index.
     */
    fun sameAs(other: SplittableOrderItem) =
        this.title == other.title &&
            this.subtitle == other.subtitle &&
            this.claimedBy == other.claimedBy &&
            this.paid == other.paid &&
            this.relatedIds.haveSameElements(other.relatedIds) &&
            this.price == other.price &&
            this.available == other.available

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match keeps equals symmetric with subclasses.
        if (other?.javaClass != SplittableOrderItem::class.java) return false
        other as SplittableOrderItem
        return sameAs(other) && inItemIndex == other.inItemIndex
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + (claimedBy?.hashCode() ?: 0)
        result = 31 * result + paid.hashCode()
        // Order-independent, like the related ids comparison in sameAs
        var relatedIdsHash = 0
        for (relatedId in relatedIds) {
            // Summing keeps the hash the same whatever the id order.
            relatedIdsHash += relatedId.hashCode() * 31
        }
        result = 31 * result + relatedIdsHash
        result = 31 * result + price.hashCode()
        result = 31 * result + inItemIndex
        result = 31 * result + available.hashCode()
        return result
    }
}
