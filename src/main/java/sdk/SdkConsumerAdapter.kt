package sdk

import io.reactivex.functions.Consumer

/** Rx consumer that hands each value to [block]; [type] names the call site (1 = login success). */
class SdkConsumerAdapter(private val type: Int, private val block: (Any?) -> Any?) : Consumer<Any?> {
    override fun accept(value: Any?) {
        block(value)
    }
}
