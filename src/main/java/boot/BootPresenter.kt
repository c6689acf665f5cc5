package boot

import android.content.res.Resources
import app.analytics.TenantConfig
import app.base.BasePresenter
import app.checkout.UserPrefsStore
import app.misc.BootRunnable
import checkin.SessionValidator
import versioning.VersioningProvider

/**
 * Presenter of the boot screen. Once the splash is gone it checks the app version against the
 * backend, then applies the tenant's recording setting and checks the stored session
 * (BootRunnable), and the results route the screen (BootResultHandler): home when a user is signed
 * in, welcome otherwise, the update prompt when the version is too old, an error with retry
 * buttons when a step fails.
 */
class BootPresenter(
    val versionRepository: VersioningProvider,
    val configDataManager: TenantConfig,
    val sessionManager: SessionValidator,
    private val storageHelper: UserPrefsStore,
    val resources: Resources,
) : BasePresenter() {

    /** Enabled when a signed-in session is stored, so boot opens home rather than welcome. */
    val featureFlags = SessionFlag { storageHelper.isLoggedIn() }

    /** The splash has exited. */
    private var started = false

    /**
     * The boot screen has reset its state: at once when it was started plainly, and from the
     * restart reason's dialog button when it was restarted with one, so that boot waits for it.
     */
    private var ready = false

    /** The boot screen's splash has exited: the checks start once its state is reset. */
    fun initAuth() {
        started = true
        if (ready) BootRunnable(this, 0).run()
    }

    /** Drops the checks under way and runs them again once the splash has exited (also a retry). */
    fun reset() {
        ready = true
        disposables.clear()
        if (started) BootRunnable(this, 0).run()
    }

    /**
     * The installed version may be used: the tenant's settings are fetched (the stored ones stay
     * when that fails), then the session is checked.
     */
    fun onUpToDate() {
        disposables.add(
            configDataManager.refreshSettings().onErrorComplete().subscribe { BootRunnable(this, 1).run() }
        )
    }

    /**
     * The update prompt was closed: an optional update put off, boot goes on as if the version
     * were current; a forced one holds, and boot goes no further.
     */
    fun onUpdateDialogDismissed() {
        if (!versionRepository.updateRequired) onUpToDate()
    }

    fun interface SessionFlag {
        fun isEnabled(): Boolean
    }
}
