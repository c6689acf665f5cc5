package app.checkout.presenter

import common.ValueHolder
import app.checkout.ActionDispatcher
import checkout.CheckoutTip
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import java.util.concurrent.atomic.AtomicReference

@Suppress("UNCHECKED_CAST")
class TipUpdateFunction(
    val pendingTip: AtomicReference<CheckoutTip?>,
    val paymentViewModel: CheckoutPresenter,
    val caseIndex: Int,
) : (Any?) -> Any? {

    /**
     * Case 0 first re-applies a tip that case 1 held back; getAndSet clears it so it is applied
     * once. It then takes the first time the tips are hidden (getTipsVisible gives false) and maps it through
     * the checkout actions.
     */
    override fun invoke(tipStatus: Any?): Any {
        return when (caseIndex) {
            0 -> {
                if (pendingTip.get() != null) {
                    paymentViewModel.setTip(pendingTip.getAndSet(null))
                }
                paymentViewModel.getTipsVisible()
                    .distinctUntilChanged()
                    .filter(RxFunctionAdapter(ActionDispatcher(15), 23))
                    .take(1)
                    .flatMap(
                        RxFunctionAdapter(
                            TipCheckoutActions(paymentViewModel, 18),
                            24
                        ) as Function<Any?, ObservableSource<Any?>>
                    )
                    .doOnNext(
                        RxFunctionAdapter(
                            TipUpdateFunction(pendingTip, paymentViewModel, 1),
                            25
                        )
                    )
            }

            else -> {
                // Case 1 stashes a non-zero tip and clears the current selection. A null tip, or
                // one of exactly 0.0, leaves both untouched.
                val status: CheckoutTip? = (tipStatus as ValueHolder<*>).value as CheckoutTip?
                if (status != null && status.value != 0.0) {
                    pendingTip.set(status)
                    paymentViewModel.setTip(null)
                }
                Unit
            }
        }
    }
}
