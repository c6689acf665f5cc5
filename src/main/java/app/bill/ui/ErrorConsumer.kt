package app.bill.ui

import io.reactivex.functions.Consumer

/** Hands a request's error to [onError]; [kind] names the call site. */
class ErrorConsumer(private val kind: Int, private val onError: (Throwable) -> Unit) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        onError(error)
    }
}
