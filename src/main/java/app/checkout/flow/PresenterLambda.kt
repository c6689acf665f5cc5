package app.checkout.flow

import com.dorvono.peppersdk.model.locations.Location
import common.ValueHolder

/**
 * Callbacks of an order-to-table start on [presenter], chosen by [kind]. Kind 3 publishes the
 * location the user confirmed; kind 4 reports a failed start through
 * [StartOrderPresenter.handleStartError] (a cancelled confirmation shows nothing there).
 */
class PresenterLambda(
    @JvmField val presenter: StartOrderPresenter,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            3 -> presenter.locationSubject.onNext(ValueHolder<Location?>(value as Location))
            4 -> presenter.handleStartError(value as Throwable)
            else -> throw IllegalArgumentException("PresenterLambda kind $kind")
        }
        return Unit
    }
}
