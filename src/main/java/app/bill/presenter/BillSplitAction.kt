package app.bill.presenter

import app.bill.ui.BillMainContract
import io.reactivex.functions.Action

/**
 * What the split-by-item screen does when a claim request ends; [kind] picks which. Kind 0 runs
 * however it ends and counts the request as finished; kind 1 runs once the claim succeeded and
 * has the bill screen price the order for the claimed items, the share set as the way of paying,
 * and show its checkout.
 */
class BillSplitAction(private val model: BillSplitByItemViewModel, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            0 -> model.counter.onNext(maxOf((model.counter.value ?: 0) - 1, 0))
            1 -> (model.parentPresenter as BillMainContract<*>).loadOrder()
            else -> throw IllegalArgumentException("Unknown split action $kind")
        }
    }
}
