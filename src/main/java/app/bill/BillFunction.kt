package app.bill

import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Adapts a bill step to RxJava's Function for flatMap; [kind] names the call site. Kind 19 runs a
 * retried payment step (an [app.checkout.flow.OrderFlowStep]) on the recovered value and gives
 * the request it builds.
 */
class BillFunction(@JvmField val target: Function1<Any?, Any?>, @JvmField val kind: Int) : Function<Any, SingleSource<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(p1: Any): SingleSource<Any> = target.invoke(p1) as SingleSource<Any>
}
