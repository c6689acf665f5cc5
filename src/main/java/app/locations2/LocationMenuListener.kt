/*
 * Turns a popup menu choice into a status change for one location. Item id 0 sets its status to
 * true and id 1 sets it to false, and both report the click as handled. Any other id returns
 * false, leaving the click unconsumed.
 */
package app.locations2

import android.view.MenuItem
import android.widget.PopupMenu
import com.dorvono.peppersdk.model.locations.Location

class LocationMenuListener(
    private val fragment: LocationFilterFragment,
    private val location: Location,
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean =
        if (item.itemId == 0) {
            fragment.presenter.setLocationStatus(
                location.id,
                true,
            )
            true
        } else if (
            item.itemId == 1
        ) {
            fragment.presenter.setLocationStatus(
                location.id,
                false,
            )
            true
        } else {
            false
        }
}
