package bill

import android.view.View
import app.bill.BillCheckoutFragment
import app.bill.BillPresenter
import app.error.handling.CurrencyFormatter
import app.tipping.TipScheme
import checkout.CheckoutTip
import com.elnono.tenants.tenantname.features.bill.model.BillUseCase

/**
 * The buttons of the overpayment dialog: [button] 0 keeps the excess ([error]'s tip) as a tip and
 * pays again; 1 drops the tip and pays only the amount left on the bill.
 */
class OverpaymentClickListener(
    private val fragment: BillCheckoutFragment,
    private val error: BillUseCase.JourneyError.OverpaymentError,
    private val button: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = fragment.requirePresenter() as BillPresenter
        when (button) {
            0 -> {
                val formatted = CurrencyFormatter.instance.format(fragment.formatterContext(), error.tip)
                presenter.setTip(CheckoutTip(error.tip, TipScheme.VALUE, formatted))
            }
            else -> presenter.setTip(null)
        }
        presenter.startPayment(null)
    }
}
