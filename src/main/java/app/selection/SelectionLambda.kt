package app.selection

import app.bill.presenter.BillSplitByItemFragment
import app.bill.presenter.BillSplitByItemViewModel
import app.checkout3.SplittableOrderItem

/**
 * Sort key of an unpaid bill item on the split screen of [fragment] ([kind] 9): the current
 * user's claims come first (0), then unclaimed items (1), then those claimed by others (2).
 */
class SelectionLambda(val kind: Int, private val fragment: BillSplitByItemFragment) : (Any?) -> Comparable<*> {
    override fun invoke(item: Any?): Comparable<*> {
        val claimedBy = (item as SplittableOrderItem).claimedBy ?: return 1
        val userId = (fragment.presenter as BillSplitByItemViewModel).token
        return if (claimedBy.userId == userId) 0 else 2
    }
}
