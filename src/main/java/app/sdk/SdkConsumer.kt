package app.sdk

import io.reactivex.functions.Consumer

/** Rx success step that hands each SDK response to [callback]. [kind] names the call site. */
class SdkConsumer(val kind: Int, private val callback: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(value: Any?) {
        callback(value)
    }
}
