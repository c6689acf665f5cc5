/*
 * Two Function1 cases work over one captured Location. Case 0 turns a confirmation Boolean into a
 * Single of that location or a UserCanceled error. Any other index keeps only the orders whose
 * locationId equals the location's id.
 */
package app.checkout.flow

import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$UserCanceled`
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.OrderV4
import io.reactivex.Single

class StartOrderFunction(val location: Location, val caseIndex: Int) : Function1<Any?, Any?> {
    override fun invoke(re: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val confirmed = re as Boolean
                return if(confirmed){
                    Single.just(location)
                }
                else{
                    // Declining becomes an error, so the Single emits no location.
                    Single.error(`StartOrderInputDialogPresenter$OrderStartException$UserCanceled`())
                }
            }
            else -> {
                val orders = re as List<OrderV4>
                return orders.filter {
                    it.locationId == location.id
                }
            }
        }
       }
}
