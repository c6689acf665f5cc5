package app.checkout.flow

import app.checkout.result.OrderToTableEvent
import com.dorvono.peppersdk.model.locations.Location

/**
 * Steps of an order-to-table start on [presenter] for the table [tableNumber], chosen by [kind].
 * Kind 2 checks the table against the loaded location and fails the start when the location does
 * not know it; kind 3 ends the start with an [OrderToTableEvent] for the confirmed location.
 */
class TokenAction(
    @JvmField val presenter: StartOrderPresenter,
    @JvmField val tableNumber: String?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val location = value as Location
        when (kind) {
            2 -> presenter.validateTableNumber(location, tableNumber)?.let { throw it }
            3 -> presenter.resultSubject.onSuccess(OrderToTableEvent(location, tableNumber))
            else -> throw IllegalArgumentException("TokenAction kind $kind")
        }
        return Unit
    }
}
