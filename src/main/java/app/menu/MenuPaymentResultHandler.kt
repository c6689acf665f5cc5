package app.menu

import app.payment.ErrorRecovery
import com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase
import googlepay.GooglePayPaymentResult
import io.reactivex.Single

/**
 * Steps of the pre-order payment that follow the payment sheet, for [order] placed through
 * [useCase]; [kind] picks the step.
 * - 0: the Google Pay [GooglePayPaymentResult] is put through 3-D Secure by the use case's
 *   authenticator; the result is (order, payment, 3-D Secure result), what the order is then
 *   placed with.
 */
class MenuPaymentResultHandler(
    private val useCase: PreOrderUseCase,
    private val order: OrderHolder,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            val payment = value as GooglePayPaymentResult
            val authenticator = useCase.threeDSAuthManager.get() as ErrorRecovery
            authenticator.authenticate(payment).map { threeDSResult -> Triple(order, payment, threeDSResult) }
        }
        else -> throw IllegalArgumentException("Unknown payment step $kind")
    }
}
