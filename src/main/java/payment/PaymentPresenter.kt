package payment

import app.base.BasePresenter
import com.dorvono.peppersdk.model.order.OrderV4
import com.elnono.tenants.tenantname.features.bill.model.BillViewModel
import io.reactivex.Observable
import io.reactivex.Completable
import javax.inject.Inject
import com.dorvono.peppersdk.model.users.Tip as TipOption

/**
 * Presents the payment step of checkout: the order being paid, the tip option the user tapped and
 * a tip amount typed in by hand. A typed amount replaces the tapped option and the other way round.
 */
class PaymentPresenter @Inject constructor(private val billUseCase: BillViewModel) : BasePresenter() {

    /** The tapped tip option, or null when none is selected. */
    var selectedTip: TipOption? = null
        private set

    /** The typed tip amount, or null when none was entered. */
    var customTip: Double? = null
        private set

    /** The order being paid, replayed to new subscribers. */
    fun observeOrder(): Observable<OrderV4> = billUseCase.orderStream

    /** Tapping the selected option again clears it. */
    fun selectTip(tip: TipOption) {
        selectedTip = if (selectedTip == tip) null else tip
        customTip = null
    }

    /**
     * Applies a typed tip to [order]. A comma is read as the decimal separator; text that is not a
     * number is ignored, and a zero or negative amount clears the tip.
     */
    fun applyTip(amount: String, order: OrderV4) {
        if (order.id == null) return
        val value = amount.trim().replace(',', '.').toDoubleOrNull() ?: return
        customTip = value.takeIf { it > 0.0 }
        selectedTip = null
    }

    /** Loads the order being paid again, so its totals reflect a changed tip. */
    fun reloadOrder(): Completable = billUseCase.loadOrder(false)
}
