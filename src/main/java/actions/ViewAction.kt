package actions

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import app.checkout.flow.SingleDispatcher
import com.dorvono.peppersdk.model.locations.Location
import com.elnono.tenants.tenantname.features.start_order.start.main.`StartOrderInputDialogPresenter$OrderStartException$UserCanceled` as UserCanceled
import io.reactivex.Single

/**
 * An action run on a screen or view, chosen by [kind] over the captured [first] and [second]:
 * - 1: for a loaded location, asks on the start-order screen [first] whether to start the order to
 *   the table at the location titled [second]; gives the location when confirmed and fails with
 *   UserCanceled otherwise.
 * - 4: for each view of a released view binding, removes the fragment that a fragment container
 *   holds from the fragment manager [first] (none given: nothing is removed).
 * - 18: the product dialog's selection is done: the dialog it is run on closes.
 */
class ViewAction(
    @JvmField val kind: Int,
    @JvmField val first: Any? = null,
    @JvmField val second: Any? = null
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        when (kind) {
            1 -> {
                val location = input as Location
                val confirmation = Single.create(SingleDispatcher(0, first!!, second as String))
                return confirmation.map { confirmed ->
                    if (confirmed != true) throw UserCanceled()
                    location
                }
            }
            4 -> {
                val view = input as View
                val fragmentManager = first as FragmentManager?
                if (view is FragmentContainerView && fragmentManager != null) {
                    val fragment = fragmentManager.findFragmentById(view.id)
                    if (fragment != null && !fragmentManager.isStateSaved) {
                        fragmentManager.beginTransaction().remove(fragment).commitNow()
                    }
                }
            }
            18 -> (input as DialogFragment).dismissAllowingStateLoss()
            else -> throw IllegalArgumentException("ViewAction kind $kind")
        }
        return Unit
    }
}
