package checkin

import app.analytics.AnalyticsTracker
import com.dorvono.peppersdk.model.common.PagedItemsListResponse
import com.dorvono.peppersdk.model.locations.Location

/**
 * Steps of [CheckInManager.performCheckIn] on the venues around the user:
 * kind 3 takes the venues out of the search response; kind 0 logs a check-in error when none of
 * them is within check-in range; kind 1 loads the full details of the venue picked; kind 2 logs
 * the venue the check-in goes to.
 */
class LocationResultMapper(private val manager: CheckInManager, private val kind: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = when (kind) {
        3 -> (p1 as PagedItemsListResponse<*>).items.orEmpty().filterIsInstance<Location>()
        0 -> {
            if ((p1 as List<*>).none { manager.isNearby(it as Location?) }) {
                AnalyticsTracker.logCheckinError("USER_TOO_FAR")
            }
            Unit
        }
        1 -> manager.sdkHelper.getLocation((p1 as Location).id, null)!!
        else -> {
            AnalyticsTracker.logEvent("Checkin_Location_Picked", "location" to (p1 as Location).id)
            Unit
        }
    }
}
