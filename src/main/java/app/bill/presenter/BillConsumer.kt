package app.bill.presenter

import io.reactivex.functions.Consumer

/** Hands each value of a bill request (kind 1: its subscription) to [delegate]. */
class BillConsumer(val kind: Int, val delegate: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(t: Any?) {
        delegate.invoke(t)
    }
}
