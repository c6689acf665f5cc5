/*
 * Handles taps on the home call-to-action buttons as a no-argument function, with mode choosing
 * the action. Mode 0 toggles check-in: it checks out, checks in at location through loadContent
 * with the CHECKIN button type, or does both in that order when the user is checked in elsewhere.
 * Mode 1 opens a tab: it needs sign-in and a stored payment method, then either opens an active
 * order's bill or starts a tab through loadContent with TABS. Any other mode refreshes the order
 * for location. Every subscription started here is added to presenter.disposables.
 */
package app.home2

import app.analytics.AnalyticsTracker
import app.analytics.DialogHelper
import buttons.ButtonType
import extensions.subscribeAndIgnore
import app.util2.AppUtils.Companion.subscribeSingleQuietly
import app.ui.lambdas.SwitchLambda
import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.locations.Location
import io.reactivex.Single
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.plusAssign

class CtaClickHandler(private val presenter: ModuleActionHandler, private val location: Location?, private val mode: Int) : () -> Unit {
    
    override fun invoke() {
        when (mode) {
            0 -> {
                // A signed-out user only sees the sign-in prompt, but the analytics event below is
                // still logged.
                if (!presenter.sessionStore.isLoggedIn) {
                    presenter.navigator.showSignInRequired()
                } else {
                    val checkIn = presenter.sessionStore.checkIn
                    val buttonType = ButtonType.CHECKIN
                    if (location != null) {
                        // With a location there are three cases. Checked in at that same location,
                        // the tap checks out. Checked in elsewhere, it checks out and then checks
                        // in here via andThen. Not checked in, it checks in directly.
                        presenter.disposables += if (checkIn != null) {
                            if (checkIn.locationId == location.id) {
                                subscribeAndIgnore(presenter.checkOut(checkIn))
                            } else {
                                subscribeSingleQuietly(presenter.checkOut(checkIn).andThen(presenter.loadContent(buttonType, location)))
                            }
                        } else {
                            subscribeSingleQuietly(presenter.loadContent(buttonType, location))
                        }
                    } else if (checkIn == null) {
                        presenter.disposables += subscribeSingleQuietly(presenter.loadContent(buttonType, null))
                    } else {
                        presenter.disposables += subscribeAndIgnore(presenter.checkOut(checkIn))
                    }
                }
                // The event name depends only on whether stored preferences contain
                // "currentCheckin", not on which branch above ran.
                if (presenter.sessionStore.preferences.contains("currentCheckin")) {
                    AnalyticsTracker.logEvent("CTA_Check_Out_Click")
                } else {
                    AnalyticsTracker.logEvent("CTA_Check_In_Click")
                }
            }
            1 -> {
                val isAuthenticated = presenter.sessionStore.isLoggedIn
                val activity = presenter.navigator
                if (!isAuthenticated) {
                    activity.showSignInRequired()
                } else if (!presenter.sessionStore.preferences.contains("pepper_payment_method_object")) {
                    activity.showAddCardDialog()
                } else {
                    val activeOrder = presenter.sessionStore.activeOrder
                    if (activeOrder != null) {
                        // An active order is opened when no location is given or the order belongs
                        // to this location. An order at another location blocks a new tab and
                        // shows error_finish_other_tab.
                        if (location == null || activeOrder.locationId == location.id) {
                            val id = activeOrder.id
                            activity.openBillForOrderId(id)
                        } else {
                            val string = presenter.resources.getString(R.string.error_finish_other_tab)
                            activity.activity.showError(string)
                        }
                    } else {
                        val checkIn = presenter.sessionStore.checkIn
                        val buttonType = ButtonType.TABS
                        val disposables = presenter.disposables
                        // Not checked in: check in with TABS. The resulting check-in goes to
                        // CtaResultHandler kind 7, which opens the start tab for its locationId.
                        // Errors reach an empty consumer and are dropped.
                        if (checkIn == null) {
                            val single = presenter.loadContent(buttonType, location)
                            val onCheckIn = CtaResultHandler(presenter, 7)
                            val disposable = single.subscribe(CallbackAdapter(6, onCheckIn), Functions.emptyConsumer())
                            disposables += disposable
                        } else if (location != null && checkIn.locationId != location.id) {
                            val single = presenter.checkOut(checkIn).andThen(presenter.loadContent(buttonType, location))
                            val onCheckIn = CtaResultHandler(presenter, 9)
                            val disposable = single.subscribe(CallbackAdapter(9, onCheckIn), Functions.emptyConsumer())
                            disposables += disposable
                        } else {
                            // Checked in here, or no location given: use location as is, or fetch
                            // the check-in's location with a loading dialog built from
                            // R.string.chat_loading. The result goes to SwitchLambda kind 9, and
                            // fetch errors go to CtaResultHandler kind 8, which shows the error
                            // message.
                            val single = if (location != null) {
                                Single.just(location)
                            } else {
                                val integer = R.string.chat_loading
                                val loadingDialog = presenter.stringResolver.createAndPostDialog(integer)
                                val rxSingle = presenter.repository
                                // The !! throws at once if getLocation returns null instead of a
                                // Single.
                                rxSingle.getLocation(checkIn.locationId, loadingDialog)!!
                            }
                            val onLocation = SwitchLambda(presenter, checkIn, location, 9)
                            val locationConsumer = CallbackAdapter(7, onLocation)
                            val onError = CtaResultHandler(presenter, 8)
                            val disposable = single.subscribe(locationConsumer, CallbackAdapter(8, onError))
                            disposables += disposable
                        }
                    }
                }
                // This uses the same rule as mode 0, keyed on "current_tab".
                if (presenter.sessionStore.preferences.contains("current_tab")) {
                    AnalyticsTracker.logEvent("CTA_Open_Tab_Click")
                } else {
                    AnalyticsTracker.logEvent("CTA_My_Tab_Click")
                }
            }
            else -> presenter.refreshOrder(location)
        }
    }
}

/** Runs [completable] for its effect only; its error, if any, is dropped. */
private fun subscribeAndIgnore(completable: io.reactivex.Completable): io.reactivex.disposables.Disposable =
    completable.subscribeAndIgnore()

/** Runs [single] for its effect only; its result and error are dropped. */
private fun subscribeSingleQuietly(single: Single<*>): io.reactivex.disposables.Disposable =
    single.subscribeSingleQuietly()
