package checkin

import app.navigation2.NavigationViewModel
import app.ui.BaseFragment
import com.dorvono.peppersdk.model.checkin.CheckIn
import com.dorvono.peppersdk.model.locations.Location
import com.elnono.tenants.tenantname.managers.SignUpFlowManager

/**
 * A one-argument step that captured two values; [kind] picks the step and the meaning of [first]
 * and [second]:
 * - 1: [first] the check-in presenter, [second] the check-in; loads the checked-in location.
 * - 2: [first] the sign-up manager, [second] the referral code typed on the form; keeps a
 *   non-blank code for the claim made once the account is active.
 * - 7: [first] an error, [second] its presenter; shows the error's message on the view.
 * - 9: [first] the active-order view model, [second] the order; opens the menu of the featured
 *   location it is given.
 */
class CaptureFunction(private val kind: Int, private val first: Any?, private val second: Any?) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        1 -> {
            val presenter = first as CheckInLocationPresenter
            presenter.sdkHelper.getLocation((second as CheckIn).locationId, null)
        }
        2 -> {
            val code = second as String?
            if (!code.isNullOrBlank()) {
                (first as SignUpFlowManager).storageHelper.preferences.edit()
                    .putString("pepper_ref_code", code.trim())
                    .apply()
            }
            Unit
        }
        7 -> {
            (value as BaseFragment<*, *, *>).showError((first as Throwable).message)
            Unit
        }
        9 -> {
            val location = value as Location
            (first as NavigationViewModel).navigationCallback.openPreOrder(location.id, null)
            Unit
        }
        else -> throw IllegalArgumentException("Unknown capture kind $kind")
    }
}
