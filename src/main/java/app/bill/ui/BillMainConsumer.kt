package app.bill.ui

import googlepay.BillMainActions
import io.reactivex.functions.Action

/**
 * What the bill presenter does when a step of the bill ends; [kind] picks which. Kind 1 runs once
 * the bill has its first items and shows the bill's main screen.
 */
class BillMainConsumer(private val presenter: BillMainPresenter, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            1 -> presenter.dispatch(BillMainActions(15))
            else -> throw IllegalArgumentException("Unknown bill step $kind")
        }
    }
}
