package checkin

import androidx.core.os.bundleOf
import app.analytics.DialogHelper
import app.analytics.TenantConfig
import android.content.Context
import android.content.Intent
import androidx.core.os.BundleCompat
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import com.squareup.otto.Subscribe
import app.request.AuthErrorEvent
import app.model.ErrorMessage
import app.model.RestartReason
import dagger.Lazy

class SessionResetter(
    private val avatarManager: Lazy<AvatarPhotoManager>,
    private val storageHelper: Lazy<UserPrefsStore>,
    private val context: Context,
    private val notificationsManager: Lazy<NotificationHelper>,
    private val sdkHelper: Lazy<PepperRepository>,
    private val deviceIDManager: Lazy<DeviceIdProvider>,
    private val loadingManager: Lazy<DialogHelper>,
    private val configDataManager: Lazy<TenantConfig>
) {

    /** The repository the logout request goes through (see LogoutFunction). */
    @JvmField
    val repositoryProvider: Lazy<PepperRepository> = sdkHelper

    /** The tenant settings that decide whether the device id is sent with the logout. */
    @JvmField
    val tenantConfigProvider: Lazy<TenantConfig> = configDataManager

    /** Shows the progress dialog while the logout request runs. */
    @JvmField
    val dialogHelperProvider: Lazy<DialogHelper> = loadingManager

    /**
     * Ends a logout: the session is cleared whether or not the server took the request, and the
     * app restarts when [restart] is set.
     */
    fun completeLogout(restart: Boolean, reason: RestartReason?) = restartApp(restart, reason)

    /**
     * Logs the user out: the server is told (with the device id where the tenant keeps devices
     * unique), then the session is cleared and the app restarts, also when the request fails.
     */
    @Suppress("UNCHECKED_CAST")
    fun logout() {
        deviceIDManager.get().getDeviceId()
            .flatMapCompletable(RxCallbackAdapter(7, LogoutFunction(this, 0)) as io.reactivex.functions.Function<Any, io.reactivex.CompletableSource>)
            .subscribe({ completeLogout(true, null) }, RxCallbackAdapter(9, LogoutFunction(this, 1)))
    }

    fun restartApp(restart: Boolean, reason: RestartReason?) {
        val userPrefs = storageHelper.get()
        // After the first reset the user is marked logged out, so further auth errors return here
        // and do nothing.
        if (!userPrefs.isLoggedIn()) {
            return
        }

        // The token is cleared first so that no request made after this point carries the old
        // credentials.
        sdkHelper.get().pepperSdk.client.tokenHeader.value = null
        notificationsManager.get().notificationCompat.cancelAll()
        avatarManager.get().clearAvatarCache()
        storageHelper.get().setLoggedIn(false)

        if (restart) {
            // The reason may be null, for example when the auth error has no message.
            val extra = bundleOf("restart_reason" to reason)
            // This can return null. In that case nothing is launched, but the session has already
            // been cleared.
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            intent?.apply {
                // NEW_TASK is required to start an activity from a non-activity Context. CLEAR_TOP
                // removes the screens stacked above the launcher activity.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtras(extra)
                context.startActivity(this)
            }
        }
    }

    @Subscribe
    fun onAuthError(error: AuthErrorEvent) {
        restartApp(restart = true, reason = error.message?.let { ErrorMessage(it) })
    }
}
