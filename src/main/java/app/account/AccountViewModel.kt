/*
 * Backs the account screen. When it is created it starts two async jobs in its scope: one is
 * empty, and the other builds the four section rows from string resources on the IO dispatcher.
 * The state collector awaits both jobs and then reads the rows. Logout taps choose between two
 * screen actions.
 */
package app.account

import app.about.AboutFragment
import app.analytics.AnalyticsTracker
import dagger.Lazy
import app.base.BasePresenter
import app.checkout.UserPrefsStore
import app.menu.UiActionFunction
import app.history.HistoryFragment
import app.preferences2.PreferencesFragment
import app.session.AccountSection
import app.session.SessionAuthToken
import app.userdetails.UserDetailsFragment
import com.elnono.tenants.tenantname.R
import app.state.ManagerBundle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class AccountViewModel(
    private val storageHelper: UserPrefsStore,
    private val accountSectionsProvider: ManagerBundle,
    private val logoutManager: Lazy<*>,
) : BasePresenter(1) {

    /**
     * Completes at once because its body is empty; awaitStartupJobs still waits for it first.
     */
    private val logoutJob = scope.async(Dispatchers.Default) {
    }

    /**
     * async starts right away, so the rows are built before anyone asks for them; if a resource
     * lookup throws, every await of this job rethrows the exception.
     */
    private val sectionsJob = scope.async(Dispatchers.IO) {
        val texts = accountSectionsProvider.resourceManager
        // Each row names the fragment it opens (see Navigator.openAccountSection).
        listOf(
            AccountSection(SessionAuthToken(texts.getString(R.string.account_section_details)), UserDetailsFragment::class.java.name, true),
            AccountSection(SessionAuthToken(texts.getString(R.string.link_history)), HistoryFragment::class.java.name, true),
            AccountSection(SessionAuthToken(texts.getString(R.string.settings_preferences_title)), PreferencesFragment::class.java.name, true),
            AccountSection(SessionAuthToken(texts.getString(R.string.account_section_about)), AboutFragment::class.java.name, true),
        )
    }

    /** The hub's rows: details, history, preferences and About. */
    suspend fun sections(): List<AccountSection> = sectionsJob.await()

    /** Suspends until both start-up jobs (logout and sections) have finished. */
    suspend fun awaitStartupJobs() {
        logoutJob.await()
        sectionsJob.await()
    }

    fun onLogoutClick() {
        AnalyticsTracker.logEvent("User_Logout_Click")

        storageHelper.run {
            // A null activeOrder makes the whole test false, so it takes the same path as a user
            // who does not own the order.
            when (activeOrder?.let { app.util.DialogFactory.isOrderOwner(it, userId) } == true) {
                true -> sendAction(UiActionFunction(12))
                false -> sendAction(UiActionFunction(13))
            }
        }
    }

    /** Runs a screen action with the account fragment, now or once it is attached. */
    fun sendAction(action: Function1<*, *>) = dispatch(action)
}
