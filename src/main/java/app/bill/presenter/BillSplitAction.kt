package app.bill.presenter

import app.checkout3.ItemIdSelection
import common.ValueHolder
import io.reactivex.functions.Action

/**
 * What the split-by-item screen does when a claim request ends; [kind] picks which. Kind 0 runs
 * however it ends and counts the request as finished; kind 1 runs once the claim succeeded and
 * makes the claimed items the share of the bill the user pays.
 */
class BillSplitAction(private val model: BillSplitByItemViewModel, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            0 -> model.counter.onNext(maxOf((model.counter.value ?: 0) - 1, 0))
            1 -> model.repository.paymentMethodStream.onNext(ValueHolder(ItemIdSelection(model.dataSubject.value.orEmpty())))
            else -> throw IllegalArgumentException("Unknown split action $kind")
        }
    }
}
