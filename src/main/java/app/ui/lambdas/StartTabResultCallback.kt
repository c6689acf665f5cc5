/*
 * Routes the results of start-tab requests by kind. Errors and orders become follow-up callbacks
 * queued with presenter.runOnView, and kind 1 is one such follow-up that acts on the view
 * directly.
 */
package app.ui.lambdas

import common.ValueHolder
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioContract
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioPresenter
import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.order.OrderV4

class StartTabResultCallback(
    @JvmField val presenter: OpenOrDranoLioPresenter,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val error = value as Throwable
                presenter.runOnView(StartTabErrorCallback(error, presenter, 0))
            }
            1 -> {
                val view = value as ActionTarget
                val message = presenter.resourceManager.getString(2131886800)
                val error = OpenOrDranoLioContract.StartTabError.OpenTabError(message, null)
                (view as OpenOrDranoLioFragment).handleStartTabError(error)
            }
            2 -> {
                val order = value as OrderV4
                // Kinds 2 and 3 both open the tab, through order kinds 2 and 0, which behave the
                // same.
                presenter.runOnView(StartTabOrderCallback(order, 2))
            }
            3 -> {
                val order = value as OrderV4
                presenter.runOnView(StartTabOrderCallback(order, 0))
            }
            4 -> {
                val error = value as Throwable
                // A PepperError keeps its message and cause in an open-tab error; any other
                // throwable is replaced by kind 1's fixed resource message with no cause.
                if (error is PepperError) {
                    presenter.runOnView(StartTabErrorCallback(error, presenter, 1))
                } else {
                    presenter.runOnView(StartTabResultCallback(presenter, 1))
                }
            }
            else -> {
                // An empty holder yields null and nothing is shown; a present order is reported as
                // the user already having a tab with that order's id.
                val order = (value as ValueHolder<*>).value as OrderV4?
                if (order != null) {
                    presenter.runOnView(StartTabOrderCallback(order, 1))
                }
            }
        }
    }
}
