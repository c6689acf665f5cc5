package app.actions

import checkout.PaymentMethod
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import app.checkout2.PreOrderCheckoutPresenter
import io.reactivex.subjects.BehaviorSubject

/**
 * A step of the pre-order checkout that carries the values it was built with ([first], [second]);
 * [kind] selects the step.
 *
 * - 3: the loaded time slots [first] are handed to the time slot state of the use case of the
 *   presenter [second], which the time slot picker shows.
 * - 29: once the order is prepared, it is placed with the payment method [first] through the use
 *   case [second].
 */
class CapturingAction(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        3 -> {
            val useCase = (second as PreOrderCheckoutPresenter).preOrderUseCase
            (useCase.timeslotState.subject as BehaviorSubject<Any>).onNext(first as List<*>)
            Unit
        }
        29 -> (second as PreOrderUseCase).placeOrder(first as PaymentMethod)
        else -> throw IllegalArgumentException("Unknown CapturingAction kind $kind")
    }
}
