package rx

import io.reactivex.functions.Consumer

/** A Kotlin callback as an Rx [Consumer]; [kind] names the call site, and every kind passes the value on. */
class LambdaConsumer(private val kind: Int, private val callback: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(value: Any?) {
        callback(value)
    }
}
