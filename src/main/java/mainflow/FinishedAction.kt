package mainflow

import com.elnono.tenants.tenantname.features.main.MainActivity
import io.reactivex.functions.Action

/** Runs when the main screen's refreshables have reloaded, or failed: hides the pull-to-refresh spinner. */
class FinishedAction(private val activity: MainActivity) : Action {
    override fun run() {
        activity.binding.refreshLayout.isRefreshing = false
    }
}
