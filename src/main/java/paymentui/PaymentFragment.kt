package paymentui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import javax.inject.Inject
import payment.PaymentPresenter
import com.dorvono.peppersdk.model.users.Tip

/** The payment step of checkout: tips are chosen here and the payment is confirmed. */
class PaymentFragment : Fragment() {

    @Inject
    lateinit var paymentPresenter: PaymentPresenter

    fun presenter(): PaymentPresenter = paymentPresenter

    /** Applies a tip option the user tapped. */
    fun selectTip(tip: Tip) {
        paymentPresenter.selectTip(tip)
    }

    /** Shows [dialog] over this screen; dropped once the state is saved, when showing would throw. */
    fun showDialog(dialog: DialogFragment) {
        if (isAdded && !childFragmentManager.isStateSaved) {
            dialog.show(childFragmentManager, "dialog")
        }
    }
}
