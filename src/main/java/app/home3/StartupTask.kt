package app.home3

import app.analytics.TenantConfig
import checkin.UserPushUpdater
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.base.BasePresenter
import app.viewbill.DelegatingCallback
import io.reactivex.internal.functions.Functions

class StartupTask(
  private val sdkHelper: PepperRepository,
  private val storageHelper: UserPrefsStore,
  private val fcmTokenManager: UserPushUpdater,
  private val configDataManager: TenantConfig,
) : BasePresenter<Unit, HomeActivityView>(1) {

  override fun initialize() {
    // Refresh the current user from the server while logged in
    if (storageHelper.isLoggedIn) {
      // The subscription is added to disposables along with this presenter's other subscriptions.
      val disposable = sdkHelper.getCurrentUser(null)
        .subscribe(DelegatingCallback(16, UserRefreshCallback(this, 0)), Functions.emptyConsumer())
      disposables.add(disposable)
    }
  }

}
