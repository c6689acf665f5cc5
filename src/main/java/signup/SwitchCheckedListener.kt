/*
 * Stores sign-up consent toggles in the presenter and flags them for analytics; type 0 is
 * marketing consent, which may also request notification permission, and any other type is
 * data-use consent.
 */
package signup

import android.widget.CompoundButton
import io.reactivex.internal.functions.Functions
import checkin.PermissionType

class SwitchCheckedListener(
    val view: SignUpFragment,
    val type: Int,
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (type) {
            0 -> {
                view.presenter.agreedToMarketing.value = isChecked
                view.signUpAnalyticsManager.marketingToggled = true
                // PermissionType is requested only when switched on and not yet granted; switching off
                // never revokes it. The request's subscription goes into the view's disposables.
                if (isChecked && !view.permissionsManager.isGranted(PermissionType.NOTIFICATION)) {
                    view.permissionsManager
                        .request(
                            PermissionType.NOTIFICATION,
                            PermissionType.NOTIFICATION.titleRes,
                            PermissionType.NOTIFICATION.messageRes
                        )
                        .subscribe({}, Functions.emptyConsumer())
                        .also(view.disposables::add)
                }
            }

            else -> {
                view.presenter.agreedToData.value = isChecked
                view.signUpAnalyticsManager.dataToggled = true
            }
        }
    }
}
