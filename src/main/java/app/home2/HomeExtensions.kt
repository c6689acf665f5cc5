package app.home2

import app.analytics.TenantConfig
import app.checkout.UserPrefsStore
import app.navigation.Navigator
import com.dorvono.peppersdk.model.checkin.CheckIn
import com.dorvono.peppersdk.model.order.OrderV4
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

// The stored session and the tenant's feature flags as the home actions read them.

internal val UserPrefsStore.isLoggedIn: Boolean
    get() = isLoggedIn()

internal val UserPrefsStore.isSignedIn: Boolean
    get() = isLoggedIn()

/** The stored order-to-table order. */
internal val UserPrefsStore.order: OrderV4?
    get() = getPendingOrder()

/** The stored pre-order not yet placed. */
internal val UserPrefsStore.pendingOrder: OrderV4?
    get() = getOrder()

internal val UserPrefsStore.checkIn: CheckIn?
    get() = getCheckIn()

internal val TenantConfig.isMultiLocationEnabled: Boolean
    get() = isMultiLocationEnabled()

internal val TenantConfig.isOttEnabled: Boolean
    get() = isOttEnabled()

internal val TenantConfig.isPreorderEnabled: Boolean
    get() = isPreorderEnabled()

/** Whether order to table is limited to the locations in range, which are then listed to pick from. */
internal val TenantConfig.errorOnClosed: Boolean
    get() = currentSettings?.orderToTableSettings?.limitLocationRange ?: false

/** Sends a signed-out user to sign in: the "sign in required" prompt leads to the welcome screen. */
internal fun Navigator.openLogin() = showSignInRequired()

/**
 * Delivers this request's result to [onSuccess] or its error to [onError] on the main thread; the
 * home handlers take any value. A missing request delivers nothing.
 */
internal fun Single<*>?.subscribeWithError(onSuccess: (Any?) -> Any?, onError: (Any?) -> Any?): Disposable =
    this?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ onSuccess(it) }, { onError(it) })
        ?: Disposables.disposed()

/** Delivers each value to [onNext] or the error to [onError] on the main thread. */
internal fun Observable<*>?.subscribeWithError(onNext: (Any?) -> Any?, onError: (Any?) -> Any?): Disposable =
    this?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ onNext(it) }, { onError(it) })
        ?: Disposables.disposed()

/** The open tab, when there is one. */
internal val UserPrefsStore.activeOrder: OrderV4?
    get() = getActiveOrder()

internal val TenantConfig.isOrderToTableEnabled: Boolean
    get() = isOttEnabled()

internal val TenantConfig.isPatEnabled: Boolean
    get() = isPatEnabled()

internal val TenantConfig.isCheckInEnabled: Boolean
    get() = isCheckInEnabled()

/** Whether pay at table is limited to the locations in range, which are then listed to pick from. */
internal val TenantConfig.isPatCheckInEnabled: Boolean
    get() = isPatLocationValidationEnabled()
