package app.usecase

import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import io.reactivex.functions.Action
import payment.PaymentMethod
import preorder.OrderInput
import common.ValueHolder

/**
 * A pre-order step run on [useCase]. As an [Action], kind 3 drops the applied gift card (only a
 * pre-order keeps gift cards). As a function, kind 12 places the captured order: it takes the
 * order input paired with the payment method it was captured with and returns the pending order.
 */
class UseCaseAction(private val useCase: PreOrderUseCase, val kind: Int) : Action, (Any?) -> Any? {
    override fun run() {
        useCase.appliedGiftCardSubject.onNext(ValueHolder(null))
    }

    override fun invoke(captured: Any?): Any? {
        val (input, method) = captured as Pair<*, *>
        return useCase.createOrder(input as OrderInput, method as PaymentMethod?, null)
    }
}
