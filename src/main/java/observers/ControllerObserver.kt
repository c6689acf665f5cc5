package observers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui3.PhoneCountryController

/**
 * Ties a controller to the lifecycle of the view it was attached to, by [kind]: 2 detaches a
 * [PhoneCountryController] from its phone field when that view's lifecycle ends.
 */
class ControllerObserver(private val kind: Int, private val target: Any) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        when (kind) {
            2 -> (target as PhoneCountryController).detach()
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
