/*
 * Routes start-order results and failures back to the presenter, with type choosing what to do
 * with the single input. Orders go to resultSubject, and errors go to handleError, wrapped in
 * ApplyLocationContextFailed for type 6. Type 8 shows a StartErrorAction instead. Types 2 and 3
 * reject locations lacking pay-at-table or order-to-table service, type 5 forwards a location
 * holder, and any other type resolves the location by id.
 */
package app.checkout.flow

import app.checkout.result.OrderSuccess
import common.ValueHolder
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$PATStartException` as PATStartException
import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$OTTStartException` as OTTStartException
import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$ApplyLocationContextFailed` as ApplyLocationContextFailed
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.OrderV4

// Result and error callbacks of the start order flow, selected by type.
class ResultHandler(
    @JvmField val presenter: StartOrderPresenter,
    @JvmField val type: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val order = p1 as OrderV4?
                val resultSubject = presenter.resultSubject
                // The order must be non-null; a null result throws before anything is emitted.
                resultSubject.onSuccess(OrderSuccess(order!!))
                return Unit
            }

            1 -> {
                val error = p1 as Throwable?
                presenter.handleError(error!!)
                return Unit
            }

            2 -> {
                if (!(p1 as Location).services.isPayAtTableEnabled) {
                    // Throwing makes the caller of this step fail when pay-at-table is disabled
                    // for the location. Type 3 does the same for order-to-table.
                    throw PATStartException(
                        presenter.resourceManager.getString(R.string.start_order_table_number_digit_length_message),
                    )
                }
                return Unit
            }

            3 -> {
                if (!(p1 as Location).services.isOrderToTableEnabled) {
                    throw OTTStartException(
                        presenter.resourceManager.getString(R.string.start_order_table_number_digit_length_message),
                    )
                }
                return Unit
            }

            4 -> {
                val error = p1 as Throwable?
                presenter.handleError(error!!)
                return Unit
            }

            5 -> {
                val holder = p1 as ValueHolder<Location?>
                presenter.holderSubject.onNext(holder)
                return Unit
            }

            6 -> {
                val error = p1 as Throwable
                // Only the message of the original error is kept in the wrapper.
                val failed = ApplyLocationContextFailed(error.message)
                presenter.handleError(failed)
                return Unit
            }

            7 -> {
                val error = p1 as Throwable?
                presenter.handleError(error!!)
                return Unit
            }

            8 -> {
                val error = p1 as Throwable
                val action = StartErrorAction(error, 5)
                presenter.onView(action)
                return Unit
            }

            else -> {
                val location = p1 as Location
                val locationId = location.id
                // This branch returns the presenter's resolution for the location id instead of
                // Unit, so this type can serve as a mapping step.
                return presenter.resolveLocation(locationId)
            }
        }
    }
}
