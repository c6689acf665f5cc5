package adapters

import io.reactivex.functions.Consumer

/** An error callback as an Rx [Consumer]; [kind] names the call site, and every kind passes the error on. */
class FunctionConsumer(private val kind: Int, private val callback: (Throwable) -> Any?) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        callback(error)
    }
}
