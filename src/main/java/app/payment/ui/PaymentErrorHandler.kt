/*
 * Acts as a one-argument callback whose behavior depends on action, casting the value to the type
 * that action expects, so a mismatched value throws. Action 0 stores a selected card in the view
 * model state, 1 forwards errors other than cancellation, 2 shows an alert on the BasketScreen
 * with a fallback text for a blank message, and any other action prints and forwards the error.
 */
package app.payment.ui

import app.checkout.flow.ErrorHandlerFunction
import com.elnono.payments.base.payment_method_manager.PaymentMethodManager
import com.dorvono.peppersdk.model.cards.Card

class PaymentErrorHandler(private val viewModel: PaymentViewModel, private val action: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (action) {
            0 -> {
                viewModel.state.value = value as Card
            }
            1 -> {
                val error = value as Throwable
                if (error !is PaymentMethodManager.CanceledError) {
                    viewModel.runOnView(ErrorHandlerFunction(error, 9))
                }
            }
            2 -> {
                val fragment = value as BasketScreen
                val message = viewModel.resourceManager.getString(2131886848)
                fragment.alertManager().showAlert(
                    fragment.getString(2131887199),
                    if (message.isBlank()) fragment.getString(2131886800) else message
                )
            }
            else -> {
                val error = value as Throwable
                error.printStackTrace()
                viewModel.runOnView(ErrorHandlerFunction(error, 8))
            }
        }
    }
}
