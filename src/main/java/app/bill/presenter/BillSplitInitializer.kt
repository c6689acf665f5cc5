package app.bill.presenter

import com.elnono.tenants.tenantname.R
import splitbill.SplitItemClickListener
import splitorder.SplittableOrderAdapter

/**
 * Lazy values of the split-by-item screen, chosen by [kind]: 0 the screen title, 1 the analytics
 * screen name, 2 the adapter of the items still to pay (tapping one selects or releases it), 3 the
 * adapter of the items already paid, which can't be tapped.
 */
class BillSplitInitializer(private val fragment: BillSplitByItemFragment, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> fragment.resourceManager.getString(R.string.claim_select_items)
        1 -> "Order_Item_Split"
        2 -> SplittableOrderAdapter(
            fragment.uiDecorator,
            (fragment.presenter as BillSplitByItemViewModel).token,
            fragment.configDataManager,
            SplitItemClickListener { item -> BillSplitLambda(fragment, 0).invoke(item) },
            true
        )
        else -> SplittableOrderAdapter(
            fragment.uiDecorator,
            (fragment.presenter as BillSplitByItemViewModel).token,
            fragment.configDataManager,
            null,
            false
        )
    }
}
