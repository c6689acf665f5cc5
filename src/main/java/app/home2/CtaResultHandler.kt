/*
 * Gathers the success and error steps of the home call-to-action flows into one object that works
 * as a Kotlin function, an RxJava Consumer and an RxJava Function. kind picks the step. arg is
 * cast to the type that step expects, so a value of another type throws ClassCastException. Error
 * steps show a message on the activity. Success steps navigate, show dialogs, or return the next
 * Single, Maybe, Pair or destroy signal for the caller to chain; steps used purely as callbacks
 * return Unit.
 */
package app.home2

import android.content.Intent
import app.analytics.AnalyticsTracker
import app.dialogs.DialogType
import app.checkout.flow.LoyaltyProgramType
import app.checkout.flow.StartOrderInputDialog
import app.checkout.flow.newInstance
import app.misc.ClickHandler
import app.checkout.result.StartOrderDestroySignal
import app.checkout.result.OrderSuccess
import app.util.DialogFactory
import app.ui3.ActionHandler
import common.ValueHolder
import checkin.LocationPermissionState
import checkin.PermissionGranted
import com.elnono.secretdj.ui.activity.SecretDjActivity
import com.elnono.tenants.tenantname.R
import checkin.CheckInError
import com.elnono.tenants.tenantname.ui.customViews.v4.CTAListenerFactory.handleAwardExternalLoyaltyClick.AddCredentialException
import com.dorvono.peppersdk.model.checkin.CheckIn
import com.dorvono.peppersdk.model.common.PagedItemsListResponse
import com.dorvono.peppersdk.model.locations.Location
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.internal.operators.maybe.MaybeCreate

class CtaResultHandler(private val presenter: ModuleActionHandler, private val kind: Int) : Function1<Any?, Any?>,
    io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?> {

    /** Runs the step as an Rx callback; the result is dropped. */
    override fun accept(value: Any?) {
        invoke(value)
    }

    /** Runs the step as an Rx mapping. */
    override fun apply(value: Any): Any? = invoke(value)

    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // Kinds 0, 2, 6, 8, 10, 12, 21 and every unlisted kind share this body. A throwable
            // with message "Timeout" shows "Timeout"; one with a null message shows the
            // error_unknown string instead.
            0 -> {
                val error = arg as Throwable
                val navigator = presenter.navigator
                val message = error.message
                val text = if (message == null) presenter.resources.getString(R.string.error_unknown) else message
                navigator.activity.showError(text)
                Unit
            }
            1 -> {
                val location = arg as Location
                val navigator = presenter.navigator
                // Opens StartOrderInputDialog for the location with the OTT program type, tagged
                // by its own screen title. It returns the dialog's destroySignal, the type kind 5
                // handles. Kind 4 does the same with PAT.
                val loyaltyType = StartOrderInputDialog.stateFactory.newInstance(location, LoyaltyProgramType.OTT)
                loyaltyType.show(navigator.navigationManager.fragmentManager, loyaltyType.getScreenTitle())
                loyaltyType.destroySignal
            }
            2 -> {
                val error = arg as Throwable
                val navigator = presenter.navigator
                val message = error.message
                val text = if (message == null) presenter.resources.getString(R.string.error_unknown) else message
                navigator.activity.showError(text)
                Unit
            }
            3 -> {
                val error = arg as Throwable
                // Passes error_location_not_currently_available and the raw error message, which
                // may be null, to showDialog.
                presenter.navigator.showDialog(presenter.resources.getString(R.string.error_location_not_currently_available), error.message)
                Unit
            }
            4 -> {
                val location = arg as Location
                val navigator = presenter.navigator
                val loyaltyType = StartOrderInputDialog.stateFactory.newInstance(location, LoyaltyProgramType.PAT)
                loyaltyType.show(navigator.navigationManager.fragmentManager, loyaltyType.getScreenTitle())
                loyaltyType.destroySignal
            }
            5 -> {
                val event = arg as StartOrderDestroySignal
                // Only an OrderSuccess acts. The back stack is cleared before the new order's bill
                // opens, and any other destroy signal is ignored.
                if (event is OrderSuccess) {
                    presenter.navigator.popAllBackStack()
                    val order = event.order
                    presenter.navigator.openBillForOrder(order)
                }
                Unit
            }
            6 -> {
                val error = arg as Throwable
                val navigator = presenter.navigator
                val message = error.message
                val text = if (message == null) presenter.resources.getString(R.string.error_unknown) else message
                navigator.activity.showError(text)
                Unit
            }
            7 -> {
                // Kinds 7, 9 and 22 take a completed check-in and open the start tab for its
                // locationId.
                val checkIn = arg as CheckIn
                val locationId = checkIn.locationId
                presenter.navigator.openStartTab(locationId)
                Unit
            }
            8 -> {
                val error = arg as Throwable
                val navigator = presenter.navigator
                val message = error.message
                val text = if (message == null) presenter.resources.getString(R.string.error_unknown) else message
                navigator.activity.showError(text)
                Unit
            }
            9 -> {
                val checkIn = arg as CheckIn
                val locationId = checkIn.locationId
                presenter.navigator.openStartTab(locationId)
                Unit
            }
            10 -> {
                val error = arg as Throwable
                val navigator = presenter.navigator
                val message = error.message
                val text = if (message == null) presenter.resources.getString(R.string.error_unknown) else message
                navigator.activity.showError(text)
                Unit
            }
            11 -> {
                val error = arg as Throwable
                // A CheckInError already marked handled shows nothing. Any other CheckInError or
                // throwable shows its message under error_location_not_available.
                if (error is CheckInError) {
                    val checkInError = error as CheckInError
                    if (!checkInError.handled) {
                        presenter.navigator.showDialog(presenter.resources.getString(R.string.error_location_not_available), checkInError.message)
                    }
                } else {
                    presenter.navigator.showDialog(presenter.resources.getString(R.string.error_location_not_available), error.message)
                }
                Unit
            }
            12 -> {
                val error = arg as Throwable
                val navigator = presenter.navigator
                val message = error.message
                val text = if (message == null) presenter.resources.getString(R.string.error_unknown) else message
                navigator.activity.showError(text)
                Unit
            }
            13 -> {
                val locationId = arg as String
                // Returns the repository call that loads the location for this id, with null in
                // place of the loading dialog that CtaClickHandler passes.
                presenter.repository.getLocation(locationId, null)
            }
            14 -> {
                val response = arg as PagedItemsListResponse<*>
                val collection: Collection<*>? = response.items
                // Only the first item of a paged response is used: for items [A, B], only A's id
                // is loaded. A null or empty list yields a failed Single carrying
                // error_location_not_found, so the chain ends in an error rather than with no
                // value.
                if (collection != null && !collection.isEmpty()) {
                    presenter.repository.getLocation((response.items[0] as Location).id, null)
                } else {
                    Single.error<Location>(RuntimeException(presenter.resources.getString(R.string.error_location_not_found)))
                }
            }
            15 -> {
                val error = arg as Throwable
                // An AddCredentialException shows nothing. Every other error shows its message the
                // same way kind 0 does.
                if (error !is AddCredentialException) {
                    val navigator = presenter.navigator
                    val message = error.message
                    val text = if (message == null) presenter.resources.getString(R.string.error_unknown) else message
                    navigator.activity.showError(text)
                }
                Unit
            }
            16 -> {
                val permissionState = arg as LocationPermissionState
                // A granted state logs Notification_Permissions_Granted and accepts the marketing
                // opt-in. Any other permission state only logs the denial.
                if (permissionState is PermissionGranted) {
                    AnalyticsTracker.logEvent("Notification_Permissions_Granted")
                    presenter.acceptMarketingOptIn()
                } else {
                    AnalyticsTracker.logEvent("Notification_Permissions_Denied")
                }
                Unit
            }
            17 -> {
                val permissionState = arg as LocationPermissionState
                // SecretDjActivity is started only for PermissionGranted; any other state does
                // nothing.
                if (permissionState is PermissionGranted) {
                    val context = presenter.context
                    try {
                        context.startActivity(Intent(context, SecretDjActivity::class.java))
                    } catch (e: ClassNotFoundException) {
                    }
                }
                Unit
            }
            18 -> {
                val location = arg as Location
                // The Boolean is true when orderRepository does not yet contain the location. Kind
                // 19 takes this pair apart again.
                val missing = !presenter.orderRepository.contains(location)
                Pair(location, missing)
            }
            19 -> {
                val pair = arg as Pair<*, *>
                val location = pair.first as Location
                val missing = pair.second as Boolean
                // A missing location goes through MaybeCreate with ActionHandler kind 1. Otherwise
                // the location is wrapped in ValueHolder and passed to Maybe.just.
                if (missing) {
                    // ActionHandler serves as the MaybeOnSubscribe, so its code runs each time the
                    // resulting Maybe is subscribed.
                    val onSubscribe = ActionHandler(1, presenter, location)
                    MaybeCreate(onSubscribe)
                } else {
                    Maybe.just(ValueHolder(location))
                }
            }
            20 -> {
                // arg is not read. The dialog's second button runs ClickHandler kind 14 with the
                // presenter.
                val dialog = DialogFactory.create(DialogType.DIALOG_MARKETING_PREFS_ON, null, null, null)
                dialog.buttonTwoListener = ClickHandler(14, presenter)
                presenter.navigator.activity.showDialogFragment(dialog)
                Unit
            }
            21 -> {
                val error = arg as Throwable
                val navigator = presenter.navigator
                val message = error.message
                val text = if (message == null) presenter.resources.getString(R.string.error_unknown) else message
                navigator.activity.showError(text)
                Unit
            }
            22 -> {
                val checkIn = arg as CheckIn
                val locationId = checkIn.locationId
                presenter.navigator.openStartTab(locationId)
                Unit
            }
            23 -> {
                val location = arg as Location
                // Clears the back stack before opening the screen for the location's id.
                presenter.navigator.popAllBackStack()
                val locationId = location.id
                presenter.navigator.openLocation(locationId)
                Unit
            }
            else -> {
                // Any kind above 23, or a negative one, lands here, so it must be given a
                // Throwable.
                val error = arg as Throwable
                val navigator = presenter.navigator
                val message = error.message
                val text = if (message == null) presenter.resources.getString(R.string.error_unknown) else message
                navigator.activity.showError(text)
                Unit
            }
        }
    }
}
