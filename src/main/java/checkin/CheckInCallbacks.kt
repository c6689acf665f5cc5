/*
 * One function object whose caseId picks which check-in step runs on its single untyped argument,
 * working on a CheckInLocationPresenter's shared state. Cases 0 and any id above 5 store a
 * location in the presenter and resend credentials only when it changed. Case 1 starts a check-in,
 * and cases 2 and 3 report success or failure to the Secret DJ callbacks. Cases 4 and 5 give the
 * location stream and the nearby search that the presenter's locationStarter chains. Each case
 * casts the argument to its own type, so a wrong type throws ClassCastException.
 */
package checkin

import com.elnono.tenants.tenantname.R
import app.awards.redeem.ActionFunction
import app.locations2.OrderCallbacks
import common.ValueHolder
import com.elnono.secretdj.SecretDJCommunicator
import com.dorvono.peppersdk.model.checkin.CheckIn
import com.dorvono.peppersdk.model.locations.Location
import io.reactivex.Single

class CheckInCallbacks(val presenter: CheckInLocationPresenter, val caseId: Int) : (Any?) -> Any {
    override fun invoke(param: Any?): Any =
        when (caseId) {
            0 -> {
                val loc = param as Location

                // Credentials are resent only when the location differs, so a repeated location
                // causes no extra callback.
                if (loc != presenter.resolvedLocation) {
                    presenter.resolvedLocation = loc
                    presenter.notifyCredentials()
                }
                Unit
            }
            1 -> {
                val resolvedLocation = param as Location
                presenter.checkInManager.checkInLocation(resolvedLocation)
            }
            2 -> {
                val checkIn = param as CheckIn
                // After the success report, credentials are rebuilt, so the profile's checked-in
                // flag is read from the stored check-in again.
                SecretDJCommunicator.getInstance().aggregatedCheckInResponseCallbacks.onSuccess()
                presenter.notifyCredentials()
            }
            3 -> {
                val error = param as Throwable
                // A throwable with a null message is reported with the localized invalid check-in
                // text instead.
                SecretDJCommunicator.getInstance().aggregatedCheckInResponseCallbacks.onFail(
                    error.message ?: presenter.resourceManager.getString(R.string.check_in_invalid_error)
                )
            }
            4 -> {
                val it = param as Boolean
                presenter.currentSession.locationUpdates()
            }
            5 -> {
                val value = (param as ValueHolder<*>).value
                // With no location held, no search runs, and a Single of an empty list is returned in
                // its place.
                val searchObservable =
                    value?.let {
                        presenter.sdkHelper.searchLocations(
                            null, null, false, null, it as android.location.Location, null, 1, null
                        )!!
                            .map { result -> ActionFunction(25).invoke(result) }
                            .onErrorReturn { error -> OrderCallbacks<Any?>(17).apply(error) }
                    } ?: Single.just(emptyList<Any?>())

                searchObservable
            }
            else -> {
                // Only the first search result is used; an empty list gives null, which clears a
                // held lastKnownLocation, and notifyCredentials then uses resolvedLocation or
                // returns early.
                val resolvedLocation = (param as List<*>).firstOrNull() as Location?

                if (resolvedLocation != presenter.lastKnownLocation) {
                    presenter.lastKnownLocation = resolvedLocation
                    presenter.notifyCredentials()
                }
                Unit
            }
        }
}

/** The session's location stream, which emits whenever the location changes. */
private fun app.state.LocationTracker.locationUpdates() = observeLocation()
