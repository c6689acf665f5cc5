package app.menu

import com.stripe.android.paymentsheet.state.CustomerState
import com.stripe.android.paymentsheet.viewmodels.PaymentOptionsItemsMapper

// The payment options items lambda that R8 merged into PreorderMapper: Stripe paymentsheet internals,
// never run by the app (Stripe carries its own copy). The app's kinds 0 and 1 are in PreorderMapper.kt.
class PreorderMapperLibrary(
    val kind: Int,
    val context: Any,
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        return when (kind) {
            else -> PaymentOptionsItemsMapper.a(
                context as PaymentOptionsItemsMapper,
                p1 as CustomerState?,
                p2 as Boolean?,
                p3 as Boolean,
                p4 as Boolean
            )
        }
    }
}
