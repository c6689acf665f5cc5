package app.home

import app.dialogs.DialogType
import app.util.DialogFactory
import com.elnono.tenants.tenantname.R

/**
 * Action of a location button that can't run its usual step. Kind 1, a booking button of a
 * location that gives no booking message, tells the user that booking isn't offered in the app;
 * kind 2, an order, menu or promo button tapped by a guest, asks the user to sign in first.
 */
internal class Callback(private val fragment: LocationsDetailsFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                val dialog = DialogFactory.create(DialogType.DIALOG_REST_ERROR, null, fragment.getString(R.string.alert), fragment.getString(R.string.location_booking_unavailable))
                // Showing after the state is saved throws; the tap then does nothing.
                try {
                    dialog.show(fragment.childFragmentManager, "dialog")
                } catch (e: IllegalStateException) {
                }
            }
            else -> fragment.ctaListenerFactory.navigator.showSignInRequired()
        }
    }
}
