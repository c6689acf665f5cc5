package billmain

import adapters.BillAdapter
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity

/**
 * The bill activity's deferred pieces; [kind] picks which. Kind 0 makes the adapter of the bill's
 * items when the list is first shown.
 */
class BillMainHandler(private val activity: BillMainActivity, private val kind: Int) : () -> BillAdapter {
    override fun invoke(): BillAdapter = when (kind) {
        0 -> BillAdapter()
        else -> throw IllegalArgumentException("No adapter for kind $kind of ${activity.screenName}")
    }
}
