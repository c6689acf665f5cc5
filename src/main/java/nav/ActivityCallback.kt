package nav

import app.ui.BaseActivity
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.elnono.tenants.tenantname.features.main.MainActivity

/**
 * The pull-to-refresh spinner of the activity whose refreshables are reloading: kind 7 (as the
 * reload's subscribe callback) and 29 show it on the bill screen and the main screen, kind 8 (as
 * the reload's finally action) hides it on the bill screen.
 */
class ActivityCallback(private val activity: BaseActivity<*>, private val kind: Int) : (Any?) -> Unit, () -> Unit {
    override fun invoke(value: Any?) = invoke()

    override fun invoke() {
        when (kind) {
            7 -> (activity as BillMainActivity).binding.swipeRefreshLayout.isRefreshing = true
            8 -> (activity as BillMainActivity).binding.swipeRefreshLayout.isRefreshing = false
            else -> (activity as MainActivity).binding.refreshLayout.isRefreshing = true
        }
    }
}
