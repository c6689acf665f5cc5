/*
 * Handles two callbacks from the pre-order activity, chosen by type. Type 0 takes a filter Triple,
 * logs it to analytics and Timber, then toggles that filter in the presenter's selected-filters
 * stream. Any other type takes a delivery option, logs whether it is ASAP and passes it to the
 * activity's pre-order use case.
 */
package app.preorder.handlers

import app.analytics.AnalyticsTracker
import timber.log.Timber
import app.menu.filter.DeliveryOption
import app.model.DisplayMode
import app.model.SelectedFilter
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity

class PreOrderCallback(val activity: PreOrderOC2Activity, val type: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val (filterType, groupId, filterId) = p1 as Triple<DisplayMode, String?, String>
                val category = filterType.name
                // Example: group g and filter f give the item id g/f, while a null or empty group
                // gives just f.
                val itemId = if (!groupId.isNullOrEmpty()) "$groupId/$filterId" else filterId
                AnalyticsTracker.logEvent("PreOrder_Filter_Ticked", "item_id" to itemId, "item_category" to category)
                val presenter = activity.presenter() as PreOrderPresenter
                val tag = presenter.logTag()
                val message = "handleFilterClicked($filterType, $groupId, $filterId}) called"
                // A non-blank tag applies to the next Timber log call only; otherwise Timber's
                // default tagging is used.
                if (tag != null && !tag.isBlank()) {
                    val tree = Timber.Forest
                    tree.tag(tag)
                    tree.d(message)
                } else {
                    Timber.d(message)
                }
                val selectedFilters = presenter.useCase.selectedFilters
                // A null current value counts as empty. The list is copied, so a new list is
                // emitted rather than the old one changed.
                val filters = (selectedFilters.value ?: emptyList()).toMutableList()
                // Clicking a selected filter removes it, otherwise it gets added.
                if (!filters.removeAll { it.filterType == filterType && it.filterId == filterId && it.groupId == groupId.orEmpty() }) {
                    filters.add(SelectedFilter(filterType, groupId.orEmpty(), filterId))
                }
                selectedFilters.onNext(filters)
            }
            else -> {
                val option = p1 as DeliveryOption
                AnalyticsTracker.logEvent("Order_Timeslot_Picked", "Is_Asap" to (option == DeliveryOption.ASAP))
                activity.deliveryViewModel().selectDeliveryOption(option, false)
            }
        }
    }
}

/** The display mode of the filter; same as [SelectedFilter.type]. */
private val SelectedFilter.filterType: DisplayMode
    get() = type

/** The use case that holds the activity's delivery option (ASAP or a timeslot). */
private fun PreOrderOC2Activity.deliveryViewModel(): com.elnono.tenants.tenantname.features.preorder_oc2.use_cases.main.PreOrderUseCase =
    preOrderUseCase
