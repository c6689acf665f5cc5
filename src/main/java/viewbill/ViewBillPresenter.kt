package viewbill

import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.base.BasePresenter
import app.checkout.UserPrefsStore
import app.model.LineType
import app.model.PaymentItem
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import io.reactivex.Observable
import app.bill.ui.BillMainPresenter

/**
 * Presenter of the view-bill screen: splits the bill's lines into items, tips, discounts and
 * payments, and exposes the balance left to pay and whether the bill is settled.
 */
class ViewBillPresenter(
    val orderRepository: BillViewModel,
    val storageHelper: UserPrefsStore,
    val resourceManager: ResourceManager,
    val loadingManager: DialogHelper,
) : BasePresenter(1) {

    /** Built inside the bill screen: its loading dialogs are the bill presenter's. */
    constructor(
        orderRepository: BillViewModel,
        storageHelper: UserPrefsStore,
        resourceManager: ResourceManager,
        billPresenter: BillMainPresenter,
    ) : this(orderRepository, storageHelper, resourceManager, billPresenter.loadingManager)

    /** Every line of the current order, rebuilt whenever the order changes. */
    private val lines: Observable<List<PaymentItem>> = orderRepository.orderStream
        .map<List<PaymentItem>> { orderRepository.listUtils.buildLines(it) }
        .replay(1)
        .refCount()

    val summaryFlow: Observable<List<PaymentItem>> = linesOf(LineType.ITEM)
    val tipsFlow: Observable<List<PaymentItem>> = linesOf(LineType.TIP)
    val discountsFlow: Observable<List<PaymentItem>> = linesOf(LineType.ADJUSTMENT)
    val paymentsFlow: Observable<List<PaymentItem>> = linesOf(LineType.PAYMENT_RECORD)

    /** What is left to pay; 0 when the order has no totals yet. */
    val amountFlow: Observable<Double> = orderRepository.orderStream.map { it.getTotals()?.getBalance() ?: 0.0 }

    /** True until the bill is loaded for the current user. */
    val isLoadingFlow: Observable<Boolean> = orderRepository.initialLoad.map { false }.startWith(true)

    /** True when the bill is shared by more than one guest, whose payments are checked on load. */
    val isMpoFlow: Observable<Boolean> = orderRepository.orderStream.map { (it.getUsers()?.size ?: 0) > 1 }.startWith(false)

    /** True once nothing is left to pay. */
    val statusFlow: Observable<Boolean> = orderRepository.orderStream.map { order -> order.getTotals()?.getBalance()?.let { it <= 0.0 } ?: false }

    private fun linesOf(type: LineType): Observable<List<PaymentItem>> =
        lines.map { all -> all.filter { it.itemType == type } }

    /** The bill shown, the current order; null until it is loaded. */
    fun getBill(): com.dorvono.peppersdk.model.order.OrderV4? = orderRepository.orderStream.value
}
