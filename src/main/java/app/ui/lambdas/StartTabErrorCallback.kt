/*
 * Delivers a start-tab failure to the fragment once the presenter hands it the view, wrapping the
 * stored throwable as a generic error for kind 0 or as an open-tab error for any other kind.
 */
package app.ui.lambdas

import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioContract
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioPresenter

class StartTabErrorCallback(
    @JvmField val error: Throwable,
    @JvmField val presenter: OpenOrDranoLioPresenter,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val view = value as ActionTarget
        when (kind) {
            0 -> {
                // Falls back to a string resource when the throwable has no message, and passes
                // null as the cause.
                val startTabError = OpenOrDranoLioContract.StartTabError.GenericError(
                    error.message ?: presenter.resourceManager.getString(2131886800),
                    null
                )
                (view as OpenOrDranoLioFragment).handleStartTabError(startTabError)
            }
            else -> {
                // Unlike kind 0, this keeps the throwable itself as the error's cause, again with
                // a resource message as fallback.
                val startTabError = OpenOrDranoLioContract.StartTabError.OpenTabError(
                    error.message ?: presenter.resourceManager.getString(2131886806),
                    error
                )
                (view as OpenOrDranoLioFragment).handleStartTabError(startTabError)
            }
        }
    }
}
