/*
 * Callback steps for a check-in coordinator, chosen by step. One step starts a single check-in,
 * one counts subscribed requests, one searches nearby check-in venues, one shows errors, and one
 * tests a Boolean against the stored check-in. Errors from the started check-in reach mode 3 on
 * the main thread.
 */
package checkin

import android.location.Location
import app.awards.redeem.ActionFunction
import app.awards.redeem.LambdaAdapter
import common.ValueHolder
import buttons.ButtonType
import com.elnono.tenants.tenantname.R
import checkin.CheckInError
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.rxkotlin.plusAssign

/**
 * Steps of the check-in flow run by [CheckInCoordinator], selected by [step].
 */
class CheckInStep(val viewModel: CheckInCoordinator, val step: Int) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any = when (step) {
        0 -> {
            // p1 must be a Boolean. compareAndSet lets one check-in start while running is false
            // and drops further true inputs until the flag is cleared.
            if (p1 as Boolean && viewModel.running.compareAndSet(false, true)) {
                // ignorePermissions is true, so no loading dialog appears and a signed-in user
                // without a photo passes the profile gate.
                val disposable = CheckInManager.performCheckIn(viewModel.checkInManager, buttonType, true)
                    .ignoreElement()
                    .doFinally(ActionRunner(viewModel, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Functions.EMPTY_ACTION, LambdaAdapter(8, CheckInStep(viewModel, 3)))
                viewModel.disposables += disposable
            }
            Unit
        }
        1 -> {
            val disposable = p1 as Disposable
            // one more request has been subscribed
            val requests = viewModel.activeRequests
            // Clamped at zero. Example: 0 becomes 1.
            requests.value = Math.max(0, requests.value + 1)
            Unit
        }
        // Returns a Single either way: with a location, a CHECKIN venue search; without one, true
        // when check-in is disabled.
        2 -> {
            val holder = p1 as ValueHolder<*>
            val location = holder.value as Location?
            if (location != null) viewModel.sdkHelper
                .searchLocations(null, null, false, listOf(buttonType), location, null, 1, null)!!
                .map(LambdaAdapter(7, ActionFunction(12)))
            else Single.just(!viewModel.configData.isCheckInEnabled())
        }
        3 -> {
            val t = p1 as Throwable
            // A handled CheckInError has already shown its own prompt, so only other errors get
            // the generic dialog.
            if (t !is CheckInError || !t.handled) {
                viewModel.navigationCallback.showDialog(viewModel.resourceManager.getString(R.string.dialog_error_title), t.message)
            }
            Unit
        }
        else -> {
            // True only for a true input when no currentCheckin key is stored.
            val user = p1 as Boolean
            user && !viewModel.storageHelper.preferences.contains("currentCheckin")
        }
    }

    companion object {
        private val buttonType = ButtonType.CHECKIN
    }
}
