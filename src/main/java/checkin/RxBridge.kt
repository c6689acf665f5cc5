package checkin

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Hands the nonce refresher's function objects to RxJava: as a [Consumer] it calls [target] with
 * the value (kinds 10 and 12: a fetched nonce, a polling error); as a [Function] it calls it and
 * passes on the [SingleSource] it returns (kind 11: a tick to a nonce fetch). [kind] names the
 * call site.
 */
class RxBridge(val kind: Int, val target: (Any?) -> Any?) : Consumer<Any>, Function<Any, SingleSource<Any>> {

    override fun accept(t: Any) {
        target(t)
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): SingleSource<Any> = target(t) as SingleSource<Any>
}
