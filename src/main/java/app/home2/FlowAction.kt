package app.home2

import app.menu.filter.OrderingUIFocusAction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.addTo
import buttons.ButtonType

/**
 * Starts an ordering flow from a home item: kind 0 ordering at the table, kind 1 checking in,
 * any other kind pre-ordering. [listener] gets the ordering screen's focus once it opens.
 */
class FlowAction(
    private val host: ModuleActionHandler,
    private val listener: OrderingUIFocusAction?,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> host.loadOrders(null, listener, false)
            // Check-in errors are shown by the check-in flow itself.
            1 -> host.loadContent(ButtonType.CHECKIN, null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer())
                .addTo(host.disposables)
            else -> host.loadOrderEntry(null, null, listener)
        }
    }
}
