package common

import com.dorvono.peppersdk.model.order.OrderV4
import io.reactivex.SingleEmitter
import payment.PaymentPresenter

/**
 * Callback shared by the payment screen's flows; [kind] picks the action and the meaning of
 * [first] and [second].
 *
 * - 15: applies the custom tip [first] (the amount as typed) through the presenter [second] to
 *   the order passed in.
 * - 25: completes the emitter [first] of a check-in's venue pick with the venue picked; [second]
 *   is the check-in manager that opened the venue list.
 */
class ActionFunction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        when (kind) {
            15 -> (second as PaymentPresenter).applyTip(first as String, input as OrderV4)
            else -> (first as SingleEmitter<Any>).onSuccess(input ?: Unit)
        }
        return Unit
    }
}
