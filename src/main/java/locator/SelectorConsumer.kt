package locator

import io.reactivex.functions.Consumer

/** Passes the result of a location selection on to [callback]. [kind] names the call site. */
class SelectorConsumer(val kind: Int, private val callback: (Any?) -> Unit) : Consumer<Any> {
    override fun accept(value: Any) {
        callback(value)
    }
}
