/*
 * Receives values and errors from the fragment's three view-model streams, with caseIndex picking
 * the branch. Cases 0, 2 and 4 render the order status, the item rows and the featured location.
 * Cases 1 and 3, and the else branch that catches 5, pass the throwable to the fragment's
 * showError. The status case turns on adapter details for four scenarios and shows the primary
 * button only for preorder and order-to-table. The location case fills the banner and wires both
 * buttons.
 */
package app.navigation2

import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.OrderV4
import images.loadImage
import items.OrderItemRow
import listeners.ClickAction
import orders.DeviceUtils
import types.OrderScenario
import app.util2.AppUtils

class ResultHandler(
    private val fragment: ActiveOrderFragment,
    private val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (caseIndex) {
            0 -> { // status observable
                val order = input as OrderV4
                val binding = fragment.binding
                binding.headerText.text = DeviceUtils.getStatusTitle(order, fragment.resourceManager)
                binding.statusText.run {
                    text = DeviceUtils.getStatusMessage(order, fragment.resourceManager, fragment.configDataManager)
                    // The status line is hidden whenever the message comes back null or blank.
                    AppUtils.setVisible(this, !text.isNullOrBlank())
                }
                val scenario = order.scenario
                val primaryButton = binding.primaryButton
                // Scenarios outside the four listed leave the adapter and the primary button as
                // they were.
                when (scenario) {
                    OrderScenario.PREORDER, OrderScenario.ORDER_TO_TABLE -> {
                        val adapter = fragment.adapter.value
                        // Only the first switch to details redraws the whole list, and later
                        // status updates skip the refresh.
                        if (!adapter.showDetails) {
                            adapter.showDetails = true
                            adapter.notifyDataSetChanged()
                        }
                        AppUtils.setVisible(primaryButton, true)
                    }
                    OrderScenario.TABLE, OrderScenario.PAYATPOS -> {
                        val adapter = fragment.adapter.value
                        if (!adapter.showDetails) {
                            adapter.showDetails = true
                            adapter.notifyDataSetChanged()
                        }
                        AppUtils.setVisible(primaryButton, false)
                    }
                    else -> Unit
                }
            }
            1 -> { // status error
                val e = input as Throwable
                fragment.showError(e)
            }
            2 -> { // orderItems observable
                val items = input as List<*>
                @Suppress("UNCHECKED_CAST")
                val typed = items as List<OrderItemRow>
                fragment.adapter.value.setItems(typed)
            }
            3 -> { // orderItems error
                val e = input as Throwable
                fragment.showError(e)
            }
            4 -> { // featuredLocation observable
                val location = input as Location
                val binding = fragment.binding
                val imageUrl = location.mainImageUrl
                // With a missing or blank URL, the banner keeps the alert background set in
                // setupViews.
                if (!imageUrl.isNullOrBlank()) {
                    binding.bannerImage.loadImage(location.mainImageUrl)
                }
                binding.titleText.text = location.title
                val secondaryButton = binding.secondaryButton
                AppUtils.setVisible(secondaryButton, true)
                // Each location emission replaces the primary button's listener with one bound to
                // the newest location.
                binding.primaryButton.setOnClickListener(ClickAction(24, fragment, location))
                // Action 1 makes the secondary button read the current order and the first
                // featured location when it is clicked.
                secondaryButton.setOnClickListener(ActionClickListener(fragment, 1))
            }
            else -> { // 5: featuredLocation error
                val e = input as Throwable
                fragment.showError(e)
            }
        }
    }
}
