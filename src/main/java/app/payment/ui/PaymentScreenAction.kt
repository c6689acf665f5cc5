/*
 * Acts as a no-argument callback on a BasketScreen chosen by token: 0 returns a string, 1 starts
 * payment method selection, and any other token picks a view action from a stored preference.
 */
package app.payment.ui

import checkin.UiActionHandler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import rx.ConsumerWrapper

class PaymentScreenAction(private val fragment: BasketScreen, private val token: Int) : () -> Any {
    override fun invoke(): Any {
        when (token) {
            0 -> return fragment.getString(2131887199)
            1 -> {
                val viewModel = fragment.viewModel() as PaymentViewModel
                val single = viewModel.paymentMethodManager.selectPaymentMethod()
                // The outcome goes to PaymentErrorHandler, with action 0 storing a card and action
                // 1 reporting errors; the subscription is kept in the view model's disposables
                // rather than dropped.
                val disposable: Disposable = single.subscribe(
                    ConsumerWrapper(1, PaymentErrorHandler(viewModel, 0)),
                    ConsumerWrapper(2, PaymentErrorHandler(viewModel, 1))
                )
                (viewModel.disposables as CompositeDisposable).add(disposable)
                return Unit
            }
            else -> {
                val viewModel = fragment.viewModel() as PaymentViewModel
                // Only the presence of the key counts, not its value; when it is present, the
                // alert of PaymentErrorHandler action 2 is shown.
                if (viewModel.storageHelper.preferences.contains("current_tab")) {
                    viewModel.runOnView(PaymentErrorHandler(viewModel, 2))
                } else {
                    viewModel.runOnView(UiActionHandler(8))
                }
                return Unit
            }
        }
    }
}
