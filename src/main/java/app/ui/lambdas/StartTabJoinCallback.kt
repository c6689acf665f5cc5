/*
 * Handles a failed join of the tab identified by tabId in two passes: the first, kind 0, receives
 * the throwable and schedules a view action through the presenter, and the second runs with the
 * view.
 */
package app.ui.lambdas

import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioContract
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioPresenter
import com.dorvono.peppersdk.model.error.PepperError

/**
 * Kind 0 expects the error throwable. Any other kind expects the view and shows a DranoLioError
 * with a fixed message and no cause.
 */
class StartTabJoinCallback(
    @JvmField val presenter: OpenOrDranoLioPresenter,
    @JvmField val tabId: String,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val error = value as Throwable
                // PepperError instances go to DranoLioErrorCallback with the same presenter and
                // tabId. Any other throwable re-enters this class as kind 1, whose invoke casts
                // its argument to the view.
                if (error is PepperError) {
                    presenter.runOnView(DranoLioErrorCallback(error, presenter, tabId, 0))
                } else {
                    presenter.runOnView(StartTabJoinCallback(presenter, tabId, 1))
                }
            }
            else -> {
                val view = value as ActionTarget
                val error = OpenOrDranoLioContract.StartTabError.DranoLioError(
                    presenter.resourceManager.getString(2131886800),
                    tabId,
                    null
                )
                (view as OpenOrDranoLioFragment).handleStartTabError(error)
            }
        }
    }
}
