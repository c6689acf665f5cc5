package app.viewbill

import android.view.View
import app.bill.ui.BillMainPresenter
import app.bill.ui.BillMainScreen
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import googlepay.BillMainActions

/**
 * The buttons of the bill overview; [kind] picks which. Kind 0 (pay) opens the checkout for what
 * is left to pay, kind 1 offers the ways to split the bill, kind 2 adds items to the bill.
 */
class ViewBillClickListener(private val fragment: ViewBillFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = fragment.requireActivity() as BillMainActivity
        when (kind) {
            0 -> {
                // a share paid before is not picked again
                (activity.presenter as BillMainPresenter).billUseCase.paymentMethodStream.onNext(common.ValueHolder(null))
                activity.showScreen(BillMainScreen.CHECKOUT)
            }
            1 -> BillMainActions(12).invoke(activity)
            2 -> (activity.presenter as BillMainPresenter).addItems()
            else -> throw IllegalArgumentException("Unknown bill button $kind")
        }
    }
}
