package com.elnono.tenants.tenantname.features.tabs.start_tab

import android.util.Log

import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.features.tabs.start_tab.OpenOrDranoLioContract.StartTabError
import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.base.BasePresenter
import io.reactivex.disposables.CompositeDisposable

class OpenOrDranoLioPresenter constructor(
    val sdkHelper: PepperRepository,
    val loadingManager: DialogHelper,
    val resourceManager: ResourceManager,
    val storageHelper: UserPrefsStore
) : BasePresenter(1), OpenOrDranoLioContract.Presenter {

    var locationId: String? = null

    override fun fetchOpenTab() {
        // A null order reports a null id as success, not as an error.
        sdkHelper.loadCheckIn()!!
                .subscribe({ order ->
                    observedSingle.onSuccess(((order as common.ValueHolder<*>).value as com.dorvono.peppersdk.model.order.OrderV4?)?.id)
                }, { throwable ->
                    observedSingle.onError(throwable)
                }).also { compositeDisposable.add(it) }
    }

    override fun dranoLio(pin: String) {
        // Without a location, nothing is sent.
        val locationId = locationId ?: return
        // Only four-character pins are sent. Any other length is dropped without feedback.
        if (pin.length == 4) {
            val loadingDialog = loadingManager.createLoader(R.string.dialog_join_progress)
            // Sends the join request while the loading dialog is shown
            sdkHelper.joinOrder(pin, locationId, loadingDialog)
                    .doOnSuccess { Log.d("OpenOrDranoLio", "Tab joined") }
                    .doOnError { Log.e("OpenOrDranoLio", "Joining tab failed", it) }
                    .doOnSuccess { app.callbacks.SwitchFunction1(19).invoke(it) }
                    .doOnError { app.callbacks.SwitchFunction1(21).invoke(it) }
                    .subscribe({
                        observedSingle.onSuccess(it.orderId)
                    }, {
                        // The failure is wrapped with the pin so the view can retry the same join.
                        observedSingle.onError(StartTabError.DranoLioError(it.message, pin, it))
                    }).also { compositeDisposable.add(it) }
        }
    }

    override fun openTab() {
        val locationId = locationId
        // A null or blank location sends no request.
        if (locationId.isNullOrBlank()) {
            return
        }

        // Opening needs an active check-in. Without one, a message is shown instead.
        if (storageHelper.checkIn == null) {
            withView { view -> view.showMessage(R.string.msg_active_location_needed) }
            return
        }
        val loadingDialog = loadingManager.createLoader(R.string.dialog_opening_tab)
        openingTab = true
        // Sends the open tab request while the loading dialog is shown
        sdkHelper.openTab(locationId, loadingDialog)
                .doOnSuccess { Log.d("OpenOrDranoLio", "Tab opened") }
                .doOnError { Log.e("OpenOrDranoLio", "Opening tab failed", it) }
                .doOnSuccess { app.callbacks.SwitchFunction1(20).invoke(it) }
                .doOnError { app.callbacks.SwitchFunction1(22).invoke(it) }
                .subscribe({
                    observedSingle.onSuccess(it.orderId)
                }, {
                    observedSingle.onError(it)
                }).also { compositeDisposable.add(it) }
    }

    /** Set while an open-tab request runs, so its failure is reported as an [StartTabError.OpenTabError]. */
    private var openingTab = false

    /**
     * Receives the outcome of a fetch, join or open. A non-null order id means the user now holds a
     * tab, which the screen goes on to show; a null id (no open tab yet) leaves the screen as it is.
     * A failure reaches the screen's error handler as a [StartTabError]: the join already wraps its
     * own, an open-tab failure becomes an [StartTabError.OpenTabError], anything else a
     * [StartTabError.GenericError].
     */
    val observedSingle = OrderOutcome()

    /** See [observedSingle]. */
    inner class OrderOutcome {
        fun onSuccess(orderId: String?) {
            openingTab = false
            if (orderId != null) {
                withView { view -> view.onOrderObtained(orderId) }
            }
        }

        fun onError(e: Throwable) {
            val error = when {
                e is StartTabError -> e
                openingTab -> StartTabError.OpenTabError(e.message, e)
                else -> StartTabError.GenericError(e.message, e)
            }
            openingTab = false
            withView { view -> view.handleStartTabError(error) }
        }
    }

    /** The subscriptions of this presenter, disposed with it. */
    val compositeDisposable: CompositeDisposable get() = disposables

    /** Runs [action] on the attached open-or-join screen; nothing happens while none is attached. */
    fun withView(action: (OpenOrDranoLioFragment) -> Unit) {
        (view as? OpenOrDranoLioFragment)?.let(action)
    }

    /** Sends the pin typed in the code entry dialog, as [dranoLio] does. */
    fun submitCode(code: String) = dranoLio(code)
}
