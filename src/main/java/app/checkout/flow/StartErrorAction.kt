package app.checkout.flow

import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$PaymentMethodRequiredException` as PaymentMethodRequiredException

/**
 * Shows a failed order start on the dialog. [case] is the index given by
 * [StartOrderPresenter.handleStartError]: 0 check-in error, 1 OTT start, 2 PAT start (all three not
 * recoverable, so no retry is offered), 3 location context that could not be applied (retry offered),
 * 4 a payment method is required (its action is run), 5 any other error (retry offered).
 */
class StartErrorAction(val error: Throwable, val case: Int) : (StartOrderInputDialog) -> Unit {

    override fun invoke(view: StartOrderInputDialog) {
        when (case) {
            0, 1, 2 -> view.showErrorDialog(error.message, false)
            3 -> view.showErrorDialog(error.message, true)
            4 -> {
                val required = error as PaymentMethodRequiredException
                view.showErrorText(error.message)
                required.paymentMethod.invoke()
            }
            else -> view.showErrorDialog(error.message, true)
        }
    }
}
