package bill

import app.analytics.DialogHelper
import app.bill.ui.BillMainPresenter
import app.checkout.UserPrefsStore
import app.checkout.bill.OrderSummaryBuilder
import app.model.PaymentItem
import app.base.BasePresenter
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import io.reactivex.Observable

/**
 * Presents the bill's summary lines: the order's items, adjustments and payments, rebuilt each
 * time the order changes. The bill screen sets [parentPresenter] when it attaches this presenter.
 */
class BillSummaryPresenter(
    val billUseCase: BillViewModel,
    val storageHelper: UserPrefsStore,
    val loadingManager: DialogHelper,
    val orderSummaryBuilder: OrderSummaryBuilder,
) : BasePresenter(1) {

    lateinit var parentPresenter: BillMainPresenter

    val summaryLines: Observable<ArrayList<PaymentItem>> =
        billUseCase.orderStream.map { orderSummaryBuilder.buildLines(it) }
}
