package app.sorting

import app.checkout3.SplittableOrderItem

/**
 * Orders the rows of a bill split by item; [kind] picks the order. Kind 26 orders the paid rows
 * as the items stand on the bill, then by title.
 */
class ItemComparator(private val kind: Int) : Comparator<SplittableOrderItem> {
    override fun compare(a: SplittableOrderItem, b: SplittableOrderItem): Int = when (kind) {
        26 -> compareValuesBy(a, b, { it.inItemIndex }, { it.title })
        else -> throw IllegalArgumentException("Unknown item order $kind")
    }
}
