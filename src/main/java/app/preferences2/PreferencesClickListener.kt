/*
 * Routes clicks on the preferences screen to one action, picked by the type fixed at construction.
 * Type 0 logs the tip tap and dispatches UiActionHandler(10). Type 1 flips the marketing opt-in.
 * Type 2 opens the system notification settings for this app. Any other type runs a new type-2
 * listener.
 */
package app.preferences2

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import checkin.UiActionHandler
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest
import com.dorvono.peppersdk.model.users.User
import io.reactivex.disposables.CompositeDisposable

class PreferencesClickListener(val fragment: PreferencesFragment, val type: Int) :
  View.OnClickListener {
  override fun onClick(view: View?) {
    when (type) {
      0 -> {
        AnalyticsTracker.logEvent("Preferences_Tip_Tapped")
        fragment.presenter.dispatch(UiActionHandler(10))
      }
      1 -> {
        // Flips the marketing opt-in and saves it behind a progress dialog
        val presenter = fragment.presenter
        // Nothing is sent or logged while there is no current user.
        val user = presenter.userState.value as User?
        if (user != null) {
          val allowed = user.isMarketingAllowed
          val request = UpdateUserDetailsRequest()
          // The request carries only the inverted flag: if allowed is true, false is sent.
          request.isMarketingAllowed = !allowed
          val dialog = DialogHelper.createProgressDialog(presenter.dialogHost, 2131887268)
          // The same presenter handles both outcomes, with index 0 on success and 3 on error; the
          // subscription goes into the presenter's composite so it is disposed along with the
          // rest.
          val disposable = presenter.userRepository
            .updateUserDetails(request, dialog)!!
            .subscribe(MarketingUpdateHandler(presenter, 0), MarketingUpdateHandler(presenter, 3))
          (presenter.disposables as CompositeDisposable).add(disposable)
          // The event names the new state, so allowed=false logs the Allowed event.
          AnalyticsTracker.logEvent(
            if (!allowed) "User_Preferences_Marketing_Allowed" else "User_Preferences_Marketing_Denied"
          )
        }
      }
      2 -> {
        // The new-task flag is added because the intent starts a settings screen;
        // EXTRA_APP_PACKAGE picks this app's page.
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().packageName)
        fragment.startActivity(intent)
      }
      // The marketing-on dialog's second button: opens the notification settings, as row 2 does.
      else -> PreferencesClickListener(fragment, 2).onClick(view)
    }
  }
}
