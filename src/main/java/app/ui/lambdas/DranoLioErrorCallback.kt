package app.ui.lambdas

import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioContract
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioPresenter
import com.dorvono.peppersdk.model.error.PepperError

/**
 * value must be the view. Shows the backend's [error] as a DranoLioError for the tab [tabId],
 * with the error's own message and the error as its cause, so the screen can offer to retry the
 * same join.
 */
class DranoLioErrorCallback(
    @JvmField val error: PepperError,
    @JvmField val presenter: OpenOrDranoLioPresenter,
    @JvmField val tabId: String,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val view = value as ActionTarget
        val message = error.message ?: presenter.resourceManager.getString(2131886800)
        val startTabError = OpenOrDranoLioContract.StartTabError.DranoLioError(message, tabId, error)
        (view as OpenOrDranoLioFragment).handleStartTabError(startTabError)
    }
}
