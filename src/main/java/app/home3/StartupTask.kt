package app.home3

import io.reactivex.functions.Consumer
import app.analytics.TenantConfig
import checkin.UserPushUpdater
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.base.BasePresenter
import app.viewbill.DelegatingCallback
import io.reactivex.internal.functions.Functions

class StartupTask(
  private val sdkHelper: PepperRepository,
  val storageHelper: UserPrefsStore,
  private val fcmTokenManager: UserPushUpdater,
  private val configDataManager: TenantConfig,
) : BasePresenter(1) {

  fun initialize() {
    // Refresh the current user from the server while logged in
    if (storageHelper.isLoggedIn()) {
      // The subscription is added to disposables along with this presenter's other subscriptions.
      // Once the user is refreshed, the device's push token is sent again if it changed.
      val disposable = sdkHelper.getCurrentUser(null)
        ?.subscribe(Consumer { fcmTokenManager.refreshPushToken(false) }, Functions.emptyConsumer())
      disposable?.let { disposables.add(it) }
    }
  }

}
