package splitbill

import app.checkout3.SplittableOrderItem

/** Told when the user taps an available item of a bill being split. */
fun interface SplitItemClickListener {
    fun onItemClick(item: SplittableOrderItem)
}
