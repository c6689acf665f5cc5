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
import android.os.Bundle
import app.compat.getParcelableCompat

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

    /** Puts credentials in the form the backend expects; the same as [credentialUtils]. */
    val credentialHelper: ContactValidator
        get() = credentialUtils

    /** Screen events asked for while no fragment was attached; run on the next one attached. */
    private val pendingEvents = ArrayList<ResetPasswordFragment.() -> Unit>()

    /** Runs [event] on the attached fragment now, or on the next one attached. */
    fun postEvent(event: ResetPasswordFragment.() -> Unit) {
        val fragment = view as? ResetPasswordFragment
        if (fragment != null) fragment.event() else pendingEvents.add(event)
    }

    /** Takes the credential to reset from the launch [extras], when they hold one. */
    override fun start(extras: Bundle?) {
        extras?.getParcelableCompat("credential", Credential2::class.java)?.let { credential = it }
    }

    override fun onViewAttached() {
        val fragment = view as? ResetPasswordFragment ?: return
        val events = pendingEvents.toList()
        pendingEvents.clear()
        events.forEach { fragment.it() }
    }
}
