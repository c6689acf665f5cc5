/*
 * Provides Function1 steps for the start-order presenter, with type choosing one of five
 * behaviours on a single input. Types 0 and 2 check the captured table number against a Location.
 * Type 1 resolves a location from the captured value and maps the result. Type 3 emits an
 * OrderToTableEvent, and any other type picks a view action from TenantSettings.
 */
package app.checkout.flow

import app.callbacks.DispatchingFunction
import app.callbacks.SwitchFunction1
import app.checkout.result.OrderToTableEvent
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.settings.TenantSettings
import io.reactivex.internal.operators.single.SingleMap

// Location and tenant settings steps of the start order flow, selected by type.
class LocationStep(
    @JvmField val presenter: StartOrderPresenter,
    @JvmField val value: String?,
    @JvmField val type: Int,
) : Function1<Any?, Any?> {

    /**
     * The two-argument form fixes type to 0, the validation branch that skips blank input.
     */
    constructor(value: String?, presenter: StartOrderPresenter) : this(presenter, value, 0)

    override fun invoke(p1: Any?): Any? {
        val presenter = presenter
        val value = value
        when (type) {
            0 -> {
                val location = p1 as Location?
                if (!value.isNullOrBlank()) {
                    // validateTableNumber returns the error instead of throwing it, and throwing
                    // it here makes this step fail. Type 2 below validates even a blank or null
                    // value.
                    val error = presenter.validateTableNumber(location!!, value)
                    if (error != null) {
                        throw error
                    }
                }
                return Unit
            }

            1 -> {
                // The cast only checks that the input is a Location; resolution uses the captured
                // value, not p1.
                p1 as Location
                val single = presenter.resolveLocation(value)
                val mapper = CallbackAdapter(5, SwitchFunction1(9))
                return SingleMap(single, mapper)
            }

            2 -> {
                val location = p1 as Location?
                val error = presenter.validateTableNumber(location!!, value)
                if (error != null) {
                    throw error
                }
                return Unit
            }

            3 -> {
                val location = p1 as Location?
                val event = OrderToTableEvent(location!!, value)
                presenter.resultSubject.onSuccess(event)
                return Unit
            }

            else -> {
                val settings = p1 as TenantSettings
                val payAtTableSettings = settings.payAtTableSettings
                val provider = payAtTableSettings?.provider
                // Missing pay-at-table settings or a blank provider lead to ErrorScreenAction
                // instead of the dispatching action.
                if (!provider.isNullOrBlank()) {
                    presenter.onView(DispatchingFunction(2, value, settings))
                } else {
                    presenter.onView(ErrorScreenAction(value, 1))
                }
                return Unit
            }
        }
    }
}
