/*
 * Applies an obtained order to the start-tab fragment: kind 1 reports that the user already has a
 * tab with that order's id, and every other kind opens the tab.
 */
package app.ui.lambdas

import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioContract
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioFragment
import com.dorvono.peppersdk.model.order.OrderV4

class StartTabOrderCallback(
    @JvmField val order: OrderV4,
    @JvmField val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val view = value as ActionTarget
        when (kind) {
            0 -> {
                val id = order.id
                val fragment = view as OpenOrDranoLioFragment
                // Navigation is requested before orderObtained is set; kinds 0 and 2 run this
                // exact sequence.
                fragment.navigationCallback.onTabOpened(id)
                fragment.orderObtained = true
            }
            1 -> {
                val id = order.id
                val error = OpenOrDranoLioContract.StartTabError.UserHasTabError(id)
                (view as OpenOrDranoLioFragment).handleStartTabError(error)
            }
            else -> {
                val id = order.id
                val fragment = view as OpenOrDranoLioFragment
                fragment.navigationCallback.onTabOpened(id)
                fragment.orderObtained = true
            }
        }
    }
}
