/*
 * Shows an error on a fragment, using the throwable's message or, when that is null, the
 * no-internet string.
 */
package app.home

import app.ui.BaseFragment

import com.elnono.tenants.tenantname.R

class ShowErrorAction(
    private val error: Throwable,
    private val presenter: HomePresenter,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * A view that is not a BaseFragment throws ClassCastException.
     */
    override fun invoke(view: Any?) {
        when (kind) {
            0 -> (view as BaseFragment<*, *, *>).showError(error.message ?: presenter.resourceManager.getString(R.string.error_no_internet))
            else -> (view as BaseFragment<*, *, *>).showError(error.message ?: presenter.resourceManager.getString(R.string.error_no_internet))
        }
    }
}
