/*
 * Exposes the Google sign-in, instance id, SDK, loading dialog and resource managers as public
 * properties, so the click listeners and GoogleSignInAction can drive a Google login through this
 * presenter; onCleared only defers to the base class.
 */
package app.onboarding

import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.base.BasePresenter
import app.checkout.PepperRepository
import checkin.GoogleLoginManager
import checkin.InstanceIdManager

class GoogleLoginViewModel(val googleLoginManager: GoogleLoginManager,
                           val sdkHelper: PepperRepository,
                           val loadingManager: DialogHelper,
                           val resourceManager: ResourceManager,
                           val instanceIdManager: InstanceIdManager) :
    BasePresenter(1) {
    override fun onCleared() {
        super.onCleared()
    }
}
