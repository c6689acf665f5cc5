package navigation

import app.bill.ui.BillMainPresenter
import app.checkout.PaymentAction
import app.checkout3.AmountValue
import app.checkout3.IntPair
import app.checkout3.ItemIdSelection
import googlepay.BillMainActions
import io.reactivex.functions.Action

/**
 * Moves the bill screen on once the order is ready for the way of paying the user picked
 * ([kind] 4): [nextScreen] is the kind of share being paid. Chosen items open the item picker, an
 * amount opens the amount sheet, equal parts open the parts picker, and the whole bill opens the
 * checkout.
 */
class NavigationAction(
    private val kind: Int,
    private val nextScreen: Class<*>,
    private val presenter: BillMainPresenter,
) : Action {

    override fun run() {
        val action = when (nextScreen) {
            ItemIdSelection::class.java -> BillMainActions(22)
            AmountValue::class.java -> BillMainActions(24)
            IntPair::class.java -> BillMainActions(23)
            PaymentAction::class.java -> BillMainActions(13)
            else -> throw IllegalArgumentException("NavigationAction $kind: no screen for ${nextScreen.name}")
        }
        presenter.dispatch(action)
    }
}
