package app.preferences2

import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import checkin.TipManager
import com.dorvono.peppersdk.model.users.Tip
import com.dorvono.peppersdk.model.users.User
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import app.base.BasePresenter
import rx.ConsumerWrapper

/**
 * The flow starts from the stored user before any network call and may hold null until a user is
 * known.
 */
class TipSettingsViewModel(private val storageHelper: UserPrefsStore, private val sdkHelper: PepperRepository, private val loadingManager: DialogHelper, val resourceManager: ResourceManager, private val tipManager: TipManager) : BasePresenter(1) { val settingsSource: MutableStateFlow<User?> = MutableStateFlow(storageHelper.getUser())
    val stateHolder: Flow<String> = settingsSource.map { user ->
        val percent = user?.tipSuggestionPercent
        // A null or blank percent gives an empty string rather than being passed to tipPercentage.
        if (percent.isNullOrBlank()) "" else resourceManager.tipPercentage(percent)
    }
    val eventRelay: Flow<Tip?> = settingsSource.map { it?.tip }

    override fun onViewAttached() {
        // Both outcomes of the current-user fetch go to PreferencesCallback, with codes 4 and 5.
        // The subscription is kept in disposables rather than dropped.
        val disposable = sdkHelper.getCurrentUser(null)!!.subscribe(
            ConsumerWrapper(9, PreferencesCallback(this, 4)),
            ConsumerWrapper(10, PreferencesCallback(this, 5))
        )
        (disposables as CompositeDisposable).add(disposable)
    }

    /**
     * This is true only when tipping is enabled and none of the four per-channel flags is set. If
     * getCurrentSettings() returns null, each safe call yields null, so absent settings also count
     * as missing.
     */
    fun isTipSettingsMissing(): Boolean {
        return tipManager.isTippingEnabled() &&
            tipManager.configManager.getCurrentSettings()?.tippingPreOrderEnabled == null &&
            tipManager.configManager.getCurrentSettings()?.tippingOTTEnabled == null &&
            tipManager.configManager.getCurrentSettings()?.tippingPATEnabled == null &&
            tipManager.configManager.getCurrentSettings()?.tippingTabEnabled == null
    }

    /** The user whose settings are shown, under the name the preference rows read it by. */
    val userState: MutableStateFlow<User?> get() = settingsSource

    /** The user's default tip, shown in the tip row. */
    val selectedTip: Flow<Tip?> get() = eventRelay

    /** Whether the user allows marketing; a missing user reads as not allowed. */
    val latestToggleState: Flow<Boolean> = settingsSource.map { it?.isMarketingAllowed ?: false }

    /** Shows the progress of the preference updates. */
    val dialogHost: DialogHelper get() = loadingManager

    /** Sends the preference updates. */
    val userRepository: PepperRepository get() = sdkHelper

    /** Holds the signed-in user as last stored. */
    val userManager: UserPrefsStore get() = storageHelper

    /** Shows the stored user again, e.g. after another screen changed it. */
    fun refresh() {
        settingsSource.value = storageHelper.getUser()
    }

    /** Shows the progress of saving the default tip; the same helper as [dialogHost]. */
    val loader: DialogHelper get() = loadingManager

    /** Saves the default tip; the same repository as [userRepository]. */
    val tipRepository: PepperRepository get() = sdkHelper
}
