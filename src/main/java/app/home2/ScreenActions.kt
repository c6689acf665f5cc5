/*
 * Runs one home-screen action chosen by kind, using the host for session state, navigation,
 * feature flags, resources and disposables. Most branches check sessionStore.isLoggedIn first and
 * show the sign-in prompt when it is false. Branches that start Rx work add the subscription to
 * host.disposables, so disposing those cancels it. Kind 5 chains an optional credential dialog in
 * front of a loyalty refresh guarded by a progress dialog. Kind 6 opens the bill for an active
 * order, or else looks up pay-at-table orders.
 */
package app.home2

import account.UserRepositoryAction
import account.UserRepositoryCallback
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.analytics.ProgressDialogs
import app.api.UsersApi
import app.awards.redeem.DeferredAction
import app.barcode.dialogs.BarcodeDialogFragment
import app.callbacks.AddSecondaryCredentialFragment
import app.dialogs.DialogType
import app.error.handling.AtomicFlagAction
import app.error.handling.AtomicFlagFinalizer
import app.error.handling.ErrorHandler
import app.navigation.ButtonListener
import app.navigation.DismissListener
import app.userdetails.UserDetailsFragment
import app.util.DialogFactory
import app.vouchers.VouchersFragment
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.users.User
import checkin.PermissionType
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicBoolean
import types.ButtonType
import app.locations2.OrderCallbacks
import reactive.RxSubscriptions
import ui.refer.ReferFragment

/**
 * Kinds 0 to 11 each have their own branch. Any other value falls to else, which behaves like kind
 * 8.
 */
class ScreenActions(private val host: ModuleActionHandler, private val kind: Int) :
    () -> Unit {

    override fun invoke() {
        val homeUsecase = host
        when (kind) {
            0 -> {
                // There is no login check here. The filter opens with an empty type array, null
                // and false.
                homeUsecase.navigator.openItemTypeFilter(arrayOf(), null, false)
            }

            1 -> {
                val isLoggedIn = homeUsecase.sessionStore.isLoggedIn
                val navigator = homeUsecase.navigator
                if (!isLoggedIn)
                    navigator.showSignInRequired()
                else
                    navigator.fragmentNavigator.showFragment(VouchersFragment(), true)
            }

            2 -> {
                val isLoggedIn = homeUsecase.sessionStore.isLoggedIn
                val navigator = homeUsecase.navigator
                if (!isLoggedIn)
                    navigator.showSignInRequired()
                else {
                    AnalyticsTracker.logEvent("Marketing_Dialog_Shown")
                    val permission = PermissionType.NOTIFICATION
                    val hasNotificationPermission = homeUsecase.tabStore.hasPermission(permission)
                    // Both dialogs share this deferredAction and the no-op onDecline. Only the
                    // dialog type and the listener index (0 or 1) differ between them.
                    val deferredAction = DeferredAction(hasNotificationPermission, homeUsecase)
                    val onDecline: () -> Unit = { }
                    val activity = navigator.activity
                    // With notification permission already granted, only marketing consent is
                    // asked for. Otherwise one dialog asks for marketing and notifications
                    // together.
                    if (hasNotificationPermission) {
                        val permissionRequest = DialogFactory.open(
                            DialogType.DIALOG_MARKETING_PERMISSION_REQUIRED,
                            null,
                            null,
                            null,
                        )
                        permissionRequest.buttonOneListener = ButtonListener(deferredAction, 0)
                        permissionRequest.buttonTwoListener = DismissListener(onDecline, 0)
                        // DialogFragment.show commits a transaction, which throws
                        // IllegalStateException once the fragment manager has saved its state. The
                        // exception is caught, so the tap then shows nothing.
                        try {
                            permissionRequest.show(activity.supportFragmentManager, "dialog")
                        } catch (e: IllegalStateException) {
                        }
                    } else {
                        val permissionRequest = DialogFactory.open(
                            DialogType.DIALOG_MARKETING_AND_NOTIFICATIONS_PERMISSION_REQUIRED,
                            null,
                            null,
                            null,
                        )
                        permissionRequest.buttonOneListener = ButtonListener(deferredAction, 1)
                        permissionRequest.buttonTwoListener = DismissListener(onDecline, 1)
                        try {
                            permissionRequest.show(activity.supportFragmentManager, "dialog")
                        } catch (e: IllegalStateException) {
                        }
                    }
                }
            }

            3 -> {
                // Kinds 3 and 7 show the sign-in prompt without checking whether the user is
                // already signed in.
                homeUsecase.navigator.showSignInRequired()
            }

            4 -> {
                val isLoggedIn = homeUsecase.sessionStore.isLoggedIn
                val navigator = homeUsecase.navigator
                if (!isLoggedIn)
                    navigator.showSignInRequired()
                else {
                    val title = homeUsecase.resources.getString(R.string.epos_barcode_dialog_title)
                    val message = homeUsecase.resources.getString(R.string.epos_barcode_dialog_description)
                    val dialog = BarcodeDialogFragment()
                    // The 4 is only a capacity hint. The dialog reads title and description from
                    // the bundle.
                    val bundle = Bundle(4)
                    bundle.putString("title", title)
                    bundle.putString("description", message)
                    dialog.arguments = bundle
                    navigator.activity.showDialog(dialog)
                }
            }

            5 -> {
                val store = homeUsecase.sessionStore
                // user stays null when signed out, so the branch does nothing then. It also does
                // nothing when the store has no user.
                var user: User? = null
                if (store.isLoggedIn) {
                    user = store.user
                }
                if (user != null) {
                    val externalLoyaltyId = user.externalLoyaltyId
                    // Only users without an external loyalty id are refreshed
                    if (externalLoyaltyId.isNullOrBlank()) {
                        // Without a mobile credential, AddSecondaryCredentialFragment is shown in
                        // mode 1 and its result gates the refresh. An error from that result is
                        // turned into completion, so the refresh still runs. With a credential,
                        // the refresh starts at once.
                        val completableIfNoCredential: Completable
                        if (!user.hasMobileCredential()) {
                            val navigator = homeUsecase.navigator
                            val bundle = Bundle(1)
                            bundle.putInt("mode", 1)
                            val credentialDialog = AddSecondaryCredentialFragment()
                            credentialDialog.arguments = bundle
                            credentialDialog.show(navigator.fragmentNavigator.fragmentManager, credentialDialog.dialogTag())
                            completableIfNoCredential =
                                credentialDialog.result.onErrorResumeNext { Completable.complete() }
                        } else {
                            completableIfNoCredential = Completable.complete()
                        }
                        val status = ProgressDialogs.create(homeUsecase.dialogHost, 2131887273)
                        val userRepository = homeUsecase.userRepository
                        // The !! throws NullPointerException if the session has no user id, even
                        // though isLoggedIn was true.
                        val userId = userRepository.session.userId()!!
                        // The fetch runs on the IO scheduler and continues on the main thread.
                        // Errors are replaced through OrderCallbacks(14), and the value then
                        // passes through two UserRepositoryCallback steps. ignoreElement drops the
                        // value, and UserRepositoryAction runs on completion.
                        val refresh = userRepository.sdk.getService(UsersApi::class.java).getUserLoyalty(userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .onErrorResumeNext(OrderCallbacks(14))
                            .flatMap(UserRepositoryCallback(userRepository, 12))
                            .doOnSuccess(UserRepositoryCallback(userRepository, 13))
                            .ignoreElement()
                            .doOnComplete(UserRepositoryAction(userRepository, 1))
                        // The cast assumes the transformer returns a Completable. If it does not,
                        // a ClassCastException is thrown here.
                        val handledRefresh =
                            ErrorHandler.completableTransformer(userRepository.errorReporter).apply(refresh) as Completable
                        // dialogShown, starting false, is shared by the subscribe and finally
                        // hooks that receive status. They sit on handledRefresh inside andThen, so
                        // they run only after the credential step completes, not while the
                        // credential dialog is open.
                        val dialogShown = AtomicBoolean(false)
                        // Success is ignored. Errors from either step reach
                        // CtaResultHandler(homeUsecase, 15).
                        completableIfNoCredential
                            .andThen(
                                handledRefresh
                                    .doOnSubscribe(AtomicFlagAction(dialogShown, status, 0))
                                    .doFinally(AtomicFlagFinalizer(dialogShown, status, 0))
                            )
                            .subscribe(Functions.EMPTY_ACTION, CtaResultHandler(homeUsecase, 15))
                            .addTo(homeUsecase.disposables)
                    }
                }
            }

            6 -> {
                val featureFlags = homeUsecase.featureFlags
                // With pay-at-table disabled, the whole branch does nothing, including the sign-in
                // prompt.
                if (featureFlags.isPatEnabled) {
                    val store = homeUsecase.sessionStore
                    val isLoggedIn = store.isLoggedIn
                    val navigator = homeUsecase.navigator
                    if (!isLoggedIn)
                        navigator.showSignInRequired()
                    else {
                        // An active order in the session store opens its bill directly and skips
                        // the fetch.
                        val order = store.activeOrder
                        if ((order != null)) {
                            val orderPropertyId = order.id
                            navigator.openBillForOrderId(orderId = orderPropertyId)
                        } else {
                            // Whether the lookup uses check-in follows the isPatCheckInEnabled
                            // flag.
                            val ordersByType = homeUsecase.fetchOrdersFor(
                                arrayOf(ButtonType.PAY_AT_TABLE),
                                null,
                                featureFlags.isPatCheckInEnabled
                            )
                            // switchMapMaybe maps each emission through
                            // CtaResultHandler(homeUsecase, 4) and disposes the previous inner
                            // Maybe when a newer value arrives. The unchecked cast only adapts the
                            // handler's type for the call. Values go to handler 5 and errors to
                            // handler 6.
                            RxSubscriptions.subscribeSafely(
                                ordersByType.switchMapMaybe(CtaResultHandler(homeUsecase, 4) as io.reactivex.functions.Function<Any?, io.reactivex.MaybeSource<Any?>>),
                                CtaResultHandler(homeUsecase, 5),
                                CtaResultHandler(homeUsecase, 6),
                            )
                                .addTo(homeUsecase.disposables)
                        }
                    }
                }
            }

            7 -> {
                homeUsecase.navigator.showSignInRequired()
            }

            8 -> {
                val isLoggedIn = homeUsecase.sessionStore.isLoggedIn
                val navigator = homeUsecase.navigator
                if (!isLoggedIn)
                    navigator.showSignInRequired()
                else
                    navigator.fragmentNavigator.showFragment(ReferFragment(), true)
            }

            9 -> {
                val isLoggedIn = homeUsecase.sessionStore.isLoggedIn
                val navigator = homeUsecase.navigator
                if (isLoggedIn)
                    navigator.fragmentNavigator.showFragment(UserDetailsFragment(), true)
                else
                    navigator.showSignInRequired()
            }

            10 -> {
                val disposables = homeUsecase.disposables
                // Fine location is requested when check-in is enabled, coarse otherwise. The
                // dialog types passed to request come from whichever PermissionType is chosen.
                val permission = if (homeUsecase.featureFlags.isCheckInEnabled) {
                    PermissionType.LOCATION_FINE
                } else {
                    PermissionType.LOCATION_COARSE
                }
                val tabStore = homeUsecase.tabStore
                // The outcome is observed on the main thread and passed to
                // CtaResultHandler(homeUsecase, 17). Errors go to an empty consumer and are
                // dropped.
                tabStore.request(
                    permission,
                    permission.okDialogType,
                    permission.settingsDialogType
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        CtaResultHandler(homeUsecase, 17),
                        Functions.emptyConsumer(),
                    )
                    .addTo(disposables)
            }

            11 -> {
                val disposables = homeUsecase.disposables
                // There is no login check. Orders are fetched with an empty ButtonType array, and
                // handlers 23 and 24 receive the value and the error.
                homeUsecase.fetchOrdersFor(arrayOf(), null, false)
                    .subscribe(
                        CtaResultHandler(homeUsecase, 23),
                        CtaResultHandler(homeUsecase, 24)
                    )
                    .addTo(disposables)
            }

            else -> {
                // This branch tests the same condition in the opposite order to kind 8, with the
                // same result: ReferFragment when signed in, the sign-in prompt otherwise.
                val isLoggedIn = homeUsecase.sessionStore.isLoggedIn
                val navigator = homeUsecase.navigator
                if (isLoggedIn)
                    navigator.fragmentNavigator.showFragment(ReferFragment(), true)
                else
                    navigator.showSignInRequired()
            }

        }
    }
}
