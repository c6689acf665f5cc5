package app.bill.ui

import io.reactivex.functions.Consumer

/** Hands a request's error to [onError]; [kind] names the call site. */
class ErrorConsumer(private val kind: Int, private val onError: (Throwable) -> Unit) : Consumer<Throwable> {

    /** The same, with the handler first, as the sign-up screens build it; the handler's result is dropped. */
    constructor(onError: (Throwable) -> Any?, kind: Int) : this(kind, { error: Throwable -> onError(error); Unit })

    override fun accept(error: Throwable) {
        onError(error)
    }
}
