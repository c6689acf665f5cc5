package handlers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.viewbill.ViewBillFragment

/**
 * Observes the app's process lifecycle for a screen; [kind] names the screen. Kind 1: when the
 * app comes back to the foreground, the bill of [target] (a [ViewBillFragment]) is reloaded, since
 * others at the table may have paid meanwhile.
 */
class LifecycleHandler(private val kind: Int, private val target: Any) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        when (kind) {
            1 -> (target as ViewBillFragment).triggerRefresh()
            else -> throw IllegalArgumentException("LifecycleHandler: unknown kind $kind")
        }
    }
}
