package app.locations2

import android.view.MenuItem
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.ui.customViews.BadgeIconButton
import app.analytics.AnalyticsTracker
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collectors for the locations menu items and the search analytics
 */
class MenuActionCollector(
    val type: Int
) : FlowCollector<Any> {
    /**
     * These shared instances have no state beyond type, so every caller can reuse them.
     */
    companion object {
        val VISIBILITY = MenuActionCollector(0)
        val BADGE      = MenuActionCollector(1)
        val ANALYTICS  = MenuActionCollector(2)
    }

    override suspend fun emit(value: Any) {
        // The type decides the cast, and a value of another shape throws ClassCastException. Any
        // type other than 0 or 1 is treated as search text.
        when (type) {
            // Show or hide the menu item to match the visibility flag
            0 -> (value as Pair<Boolean, MenuItem?>).let { (isVisible, menuItem) ->
                if(menuItem?.isVisible != isVisible)
                    menuItem?.isVisible = isVisible
            }

            // Update the badge count on the menu item's action view
            1 -> (value as Triple<*, Int, MenuItem?>).let { (_, size, item) ->
                item?.actionView
                    ?.findViewById<BadgeIconButton?>(R.id.filters_menu_item)
                    ?.setBadgeCount(size)
            }

            // Log an analytics event for the current search value
            else -> (value as String).let {
                AnalyticsTracker.logEvent("Location_Search", "value" to it)
            }
        }
    }
}
