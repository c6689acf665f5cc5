/*
 * Maps each callback value to a handler by type, casting the value to what that handler takes.
 */
package app.bill

import checkout.GiftCardOrderResult
import kotlin.jvm.functions.Function1

class BillCallback(
    private val presenter: BillPresenter,
    val type: Int,

    ) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // Types 0 and else show error dialogs, 1 gives payment success, 2 gives payment error.
        when (type) {
            0 -> presenter.parentPresenter.showErrorDialog(2131886800, p1 as Throwable)
            1 -> BillPresenter.onPaymentSuccess(presenter, p1 as GiftCardOrderResult)
            2 -> BillPresenter.onPaymentError(presenter, p1 as Throwable)
            else -> presenter.showError(2131886824, p1 as Throwable)
        }
    }

}
