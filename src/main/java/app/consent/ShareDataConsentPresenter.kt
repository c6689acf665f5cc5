package app.consent

import app.base.BasePresenter
import app.checkout.PepperRepository
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest

/**
 * Records the user's agreement to share their data. The home screen opens the consent screen for
 * a user who has not agreed yet; once the update is stored, the screen leaves.
 */
class ShareDataConsentPresenter(private val sdkHelper: PepperRepository) : BasePresenter(1) {

    /** Sends hasAgreedToShareData = true for the current user; a failure is shown on the screen. */
    fun agree() {
        val request = UpdateUserDetailsRequest()
        request.setHasAgreedToShareData(true)
        val update = sdkHelper.updateUserDetails(request, null) ?: return
        disposables.add(
            update.subscribe(
                { runOnView<ShareDataConsentFragment> { it.onAgreed() } },
                { error -> runOnView<ShareDataConsentFragment> { it.showError(error.message) } }
            )
        )
    }
}
