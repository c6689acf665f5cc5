package bill

import app.bill.ui.BillMainPresenter
import app.checkout.UserPrefsStore
import app.checkout.bill.OrderSummaryBuilder
import app.model.PaymentItem
import app.base.BasePresenter
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import io.reactivex.Observable

/**
 * Presents the bill's summary lines: the order's items, adjustments and payments, rebuilt each
 * time the order changes. [parentPresenter] is the bill screen's presenter it is built with.
 */
class BillSummaryPresenter(
    val billUseCase: BillViewModel,
    val storageHelper: UserPrefsStore,
    billUiManager: BillMainPresenter,
    val orderSummaryBuilder: OrderSummaryBuilder,
) : BasePresenter(1) {

    var parentPresenter: BillMainPresenter = billUiManager

    val summaryLines: Observable<ArrayList<PaymentItem>> =
        billUseCase.orderStream.map { orderSummaryBuilder.buildLines(it) }

    /** Runs [action] on the attached summary view (see [dispatch]). */
    fun withView(action: (Nothing) -> Any?) = dispatch(action)
}
