package callbacks

import app.bill.ui.BillMainScreen
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity

/**
 * What a sheet of the bill screen reports back once the user is done with it; [kind] 7: the bill's
 * split-equally sheet ([bill.BillSplitByPercentFragment]) set the share to pay, so the bill screen
 * [host] goes on to its checkout.
 */
class FragmentCallbacks(val kind: Int) : (Any?) -> Any? {
    override fun invoke(host: Any?): Any? = when (kind) {
        7 -> {
            (host as BillMainActivity).showScreen(BillMainScreen.CHECKOUT)
            Unit
        }
        else -> throw IllegalArgumentException("No fragment callback of kind $kind")
    }
}
