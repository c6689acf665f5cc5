package app.bill.ui

import com.elnono.tenants.tenantname.R

/**
 * Error callback of the bill screen's own requests; [kind] names the request (4 closing the tab,
 * 6 leaving it, 9 loading the order before the next screen). The presenter shows the error.
 */
class PresenterErrorCallback(private val presenter: BillMainPresenter, private val kind: Int) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        presenter.handleError(R.string.error_generic, error)
    }
}
