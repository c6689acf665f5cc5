/*
 * Handles payment steps by action number. Action 0 sends the payment result through the use case's
 * authentication manager and maps the outcome with a new action-1 handler. Action 1 packs the
 * order, the unwrapped authentication value and the payment result into a Triple. Any other action
 * publishes the payload as the selected delivery slot.
 */
package app.menu

import app.menu.filter.DeliveryOption
import app.payment.ErrorRecovery
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import common.ValueHolder
import googlepay.GooglePayPaymentResult

class PaymentResultHandler private constructor(private val action: Int, private val payload: Any, private val owner: Any) :
    Function1<Any, Any> {

    /**
     * The owner field holds the use case here, but holds the payment result in the action-1
     * constructor.
     */
    constructor(useCase: PreOrderUseCase, o: Any, action: Int) : this(action, o, useCase)
    constructor(h: OrderHolder, r: GooglePayPaymentResult) : this(1, h, r)

    override fun invoke(t: Any): Any = when (action) {
        0 -> {
            val gPayResult = t as GooglePayPaymentResult
            ((owner as PreOrderUseCase).threeDSAuthManager.get() as ErrorRecovery)
                    .authenticate(gPayResult)
                    .map(FunctionAdapter(3, PaymentResultHandler(payload as OrderHolder, gPayResult)))
        }

        1 -> {
            val orderHolder = payload as OrderHolder
            val googlePayPaymentResult = owner as GooglePayPaymentResult

            val tt = t as ValueHolder<*>
            Triple(orderHolder, tt.value, googlePayPaymentResult)
        }

        else  -> {
            (owner as PreOrderUseCase).slotSubject.onNext(ValueHolder(payload as DeliveryOption))
            Unit
        }
    }
}
