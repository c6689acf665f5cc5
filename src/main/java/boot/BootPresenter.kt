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

    private var started = false

    /** Starts the boot checks; the boot screen calls it when its splash exits. */
    fun initAuth() {
        started = true
        BootRunnable(this, 0).run()
    }

    /** Drops the checks under way and, once boot has started, runs them again (retry). */
    fun reset() {
        disposables.clear()
        if (started) initAuth()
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
