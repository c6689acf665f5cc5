package app.passwordreset

import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.PepperRepository
import app.checkout.bill.ContactValidator
import app.login2.Credential2
import checkin.BanTracker
import checkin.InstanceIdManager
import app.base.BasePresenter

class ResetPasswordViewModel(
    val sdkHelper: PepperRepository,
    val loadingManager: DialogHelper,
    val credentialUtils: ContactValidator,
    val antiFraudManager: BanTracker,
    val resourceManager: ResourceManager,
    val configDataManager: TenantConfig,
    val instanceIdManager: InstanceIdManager,
) : BasePresenter(1) {
    /**
     * Set in onCreate from arguments or saved state; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var credential: Credential2
}
