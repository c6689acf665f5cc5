package app.checkout.flow

import app.checkout.result.OrderToTableEvent
import app.error.handling.withProgress
import com.dorvono.peppersdk.model.locations.Location
import io.reactivex.Single

/**
 * Starts an order to a table from the start-order dialog, run through
 * [StartOrderPresenter.onView]. Kind 0 (PEP/OTT mode): loads the location [locationId], checks
 * [tableNumber] against it, publishes the location and completes the flow with an
 * [OrderToTableEvent]; a failed lookup or check goes to [StartOrderPresenter.handleStartError].
 * [locationTitle] names the location while it loads.
 */
class StartOrderAction(
    private val presenter: StartOrderPresenter,
    private val locationId: String,
    private val tableNumber: String?,
    private val locationTitle: String,
    private val kind: Int,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: Any?): Any? {
        when (kind) {
            0 -> {
                val presenter = presenter
                presenter.disposables.add(
                    (presenter.sdkHelper.getLocation(locationId, null) as Single<Location>)
                        .doOnSuccess { location -> LocationStep(presenter, tableNumber, 2).invoke(location) }
                        .withProgress(presenter.progressSubject)
                        .subscribe(
                            { location -> LocationStep(presenter, tableNumber, 3).invoke(location) },
                            { error -> presenter.handleStartError(error) },
                        )
                )
            }
            else -> throw IllegalArgumentException("StartOrderAction kind $kind for $locationTitle")
        }
        return Unit
    }
}
