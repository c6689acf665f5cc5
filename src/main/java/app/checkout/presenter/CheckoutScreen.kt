package app.checkout.presenter

import app.presenter.ErrorView
import checkout.CheckoutValidation
import com.dorvono.peppersdk.model.users.Tip

/**
 * The checkout screen as [CheckoutPresenter] drives it through `navigate`: the tip, the loading
 * state, the validation problems and the errors that stop a payment.
 */
interface CheckoutScreen : ErrorView {

    /** The award picked for this order can no longer be used; id and title are null when unknown. */
    fun showAwardUnavailable(awardId: String?, awardTitle: String?)

    fun showTipUpdateRequested()

    fun showTransactionAmountTooLow()

    fun showTransactionAmountTooHigh()

    fun showTippingOnZeroBalanceNotAllowed()

    fun showGenericError()

    /** The current tip; [editable] is false while a payment is being processed. */
    fun showTip(tip: Tip, editable: Boolean)

    /** The first tip and loading state, once the checkout is idle. */
    fun showInitialState(tip: Tip, loading: Any?)

    fun showTipSummary(tip: Tip, loading: Any?)

    /** The problems that stop the checkout, first the one to fix first; empty when none. */
    fun showValidation(validations: List<CheckoutValidation>)

    fun showLoading(loading: Any?)
}
