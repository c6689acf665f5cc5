package listeners

import android.view.View
import app.navigation2.ActiveOrderFragment
import com.dorvono.peppersdk.model.locations.Location

/**
 * Click listener whose action is picked by [kind]; [target] and [argument] are what that action
 * works on, and a wrong type for the kind throws ClassCastException on click.
 */
class ClickAction(
    private val kind: Int,
    private val target: Any,
    private val argument: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // 24: the active order's primary button opens directions to the order's location in
            // a maps app, through the screen's map intent launcher.
            24 -> {
                val fragment = target as ActiveOrderFragment
                fragment.viewModelFactory.openDirections(argument as Location)
            }
        }
    }
}
