/*
 * Puts several small callbacks behind one class. Each interface method reads kind, target and
 * payload in its own way and casts target and payload to the types it expects, so a handler built
 * with the wrong pair fails with a cast exception when it is called. start and run branch on kind,
 * while apply, onFragmentResult and subscribe ignore it. The flows cover an avatar upload step,
 * applying a picked country to PhoneCountryController, refreshing fragments for an activity,
 * several run actions, and a check-in confirmation dialog exposed as a Maybe.
 */
package app.ui3

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException
import androidx.fragment.app.FragmentResultListener
import app.api.UsersApi
import bill.BillPayment
import app.bill.presenter.BillSplitByItemFragment
import bills.split.BillSplitCustomFragment
import bill.SplitEvenly
import billevents.PaymentChosen
import carousel.AutoScroller
import checkin.CheckInPresenter
import checkin.EmitterCallback
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity
import com.elnono.tenants.tenantname.features.bill.model.BillModel
import com.elnono.tenants.tenantname.features.main.MainActivity
import com.elnono.tenants.tenantname.ui.customViews.v4.CarouselLayout
import com.dorvono.peppersdk.model.locations.Location
import com.dorvono.peppersdk.model.order.OrderV4Item
import com.dorvono.peppersdk.model.users.AddAvatarRequest
import countries.Country
import dialoglambdas.DialogDisposer
import dialoglambdas.LocationConfirmCallback
import app.dialogs.DialogType
import app.util2.AppUtils
import androidx.camera.core.impl.utils.futures.AsyncFunction
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Continuation
import helpers.AppHelpers
import hooks.Startable
import io.reactivex.Completable
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.SingleSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableDoFinally
import io.reactivex.internal.operators.completable.CompletableMergeIterable
import io.reactivex.rxkotlin.plusAssign
import mainflow.FinishedAction
import messaging.RequestTracker
import nav.ActivityCallback
import nav.Navigator
import navigation.NavCommand
import sdk.PepperSdk
import orders.OrderItemHolder
import app.pepper.dispatch.DispatchTask
import rxhandlers.RxHandler
import checkin.CallbackAdapter
import surface.EventSink
import surface.send
import tasks.StartupTask
import app.ui.FragmentRefreshable
import app.placeholder.Placeholder
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

class ActionHandler(
    val kind: Int,
    val target: Any,
    val payload: Any?,
) : FragmentResultListener, MaybeOnSubscribe<Any>, Action, Startable,
    Function<Any, SingleSource<Any>> {


    /**
     * The incoming value must be a String and becomes the body of AddAvatarRequest. The payload
     * String is passed as the first argument. target must be a PepperSdk, from which the UsersApi
     * is taken.
     */
    fun updateAvatar(it: Any): Any {
        val apiToken = it as String
        val repo = (this.target as PepperSdk).api(UsersApi::class.java)
        val body = AddAvatarRequest(apiToken)
        return repo.updateAvatar(this.payload as String, body)
    }

    /** As an Rx function (kind 12, the avatar upload's flatMap), the upload of [updateAvatar]. */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): SingleSource<Any> = updateAvatar(t) as SingleSource<Any>

    /**
     * Registered by PhoneCountryController.attach with the controller as target and its EditText
     * as payload. It reads the picked code from the "result" key.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val countryCode = bundle.getString("result")
        var loc: Country? = null
        if (countryCode != null) {
            // Linear search in which the first country with a matching code wins. If the key is
            // missing or matches nothing, the method does nothing.
            for (country in Country.ALL) {
                if (country.code == countryCode) {
                    loc = country
                    break
                }
            }
        }
        if (loc != null) {
            val controller = this.target as PhoneCountryController
            controller.selectedCountry = loc
            controller.refresh()
            val etCountry = this.payload as EditText
            val text = etCountry.text
            // Putting the same text back makes the EditText run its TextWatchers again, including
            // the controller's watcher added in attach. The current number is therefore processed
            // against the newly selected country.
            etCountry.setText(text)
        }
    }

    override fun start() {
        when (kind) {
            // Kind 3 targets BillMainActivity and every other kind targets MainActivity. Both
            // branches merge the onRefresh completables of every FragmentRefreshable into one that
            // completes after all of them complete, or fails on the first error.
            3 -> {
                val activity = target as BillMainActivity
                val disposables: CompositeDisposable = activity.disposables
                @Suppress("UNCHECKED_CAST")
                val tasks = payload as Array<FragmentRefreshable>
                val list = ArrayList<Completable>(tasks.size)
                for (task in tasks) {
                    list.add(task.onRefresh())
                }
                val completable: Completable = CompletableMergeIterable(list)
                val activityCallback = ActivityCallback(activity, 7)
                // This callback runs when the merged refresh is subscribed, which is before any
                // refresh starts.
                val peek = completable.doOnSubscribe { activityCallback() }
                val finallyAction = CallbackAdapter(21, ActivityCallback(activity, 8))
                // CompletableDoFinally runs its action once after completion, error or disposal.
                // With an empty array, the merge completes at once, so the action runs right after
                // subscribing. Adding the subscription to the activity's disposables ties it to
                // them.
                disposables += AppUtils.subscribeQuietly(CompletableDoFinally(peek, finallyAction))
            }
            else -> {
                val activity = target as MainActivity
                val disposables: CompositeDisposable = activity.disposables
                @Suppress("UNCHECKED_CAST")
                val tasks = payload as Array<FragmentRefreshable>
                val list = ArrayList<Completable>(tasks.size)
                for (task in tasks) {
                    list.add(task.onRefresh())
                }
                val completable: Completable = CompletableMergeIterable(list)
                val stripeCallback: () -> Unit = ActivityCallback(activity, 29)
                // Same shape as the kind 3 branch, but the subscribe-time callback is wrapped in
                // RxHandler and the end action is FinishedAction.
                val peek = completable.doOnSubscribe(RxHandler(14, stripeCallback))
                val finallyAction = FinishedAction(activity)
                disposables += AppUtils.subscribeQuietly(CompletableDoFinally(peek, finallyAction))
            }
        }
    }



    override fun run() {
        when (kind) {
            2 -> {
                // The scrolling flag is cleared before auto-scroll resumes, so the scroller no
                // longer counts as busy when scrolling restarts.
                val handler = (this.target as AutoScroller).scrolling as AtomicBoolean
                handler.set(false)
                val carouselLayout = this.payload as CarouselLayout
                carouselLayout.resumeAutoScroll()
            }
            4 -> {
                val call = this.target as Class<*>
                val rxBus: EventSink = this.payload as Navigator
                // Only these three split screens map to a command. Any other class sends nothing.
                if (call == SplitEvenly::class.java) {
                    rxBus.send(NavCommand(22))
                } else if (call == BillSplitByItemFragment::class.java) {
                    rxBus.send(NavCommand(23))
                } else if (call == BillSplitCustomFragment::class.java) {
                    rxBus.send(NavCommand(24))
                }
            }
            // Kind 5 passes the chosen payment to the bill's payment stream. Every remaining kind
            // hands the payload item to the order item holder's listener.
            5 -> (this.target as BillModel).paymentEvents.onNext(
                PaymentChosen((this.payload as BillPayment))
            )
            else -> (this.target as OrderItemHolder).listener.onItem(this.payload as OrderV4Item)
        }
        return
    }

    /**
     * Turns a confirmation dialog into a Maybe. Confirm, the extra action and cancel each resolve
     * the emitter through their own callback.
     */
    override fun subscribe(emitter: MaybeEmitter<Any>) {
        val dialogType = DialogType.DIALOG_OTT_FROM_CHECK_IN_CONFIRMATION
        val presenter = this.target as CheckInPresenter
        val resources = presenter.strings
        val location = this.payload as Location
        val n = location.title
        val pair = Placeholder("location", n.toString())
        // A missing address becomes an empty placeholder, so the message still formats.
        val h = location.address ?: ""
        val pair2 = Placeholder("address", h.toString())
        val dialog = AppHelpers.createDialog(
            dialogType,
            null,
            null,
            resources.getString(2131886695, pair, pair2)
        )
        // The callbacks are attached before the dialog is shown, so any button press reaches the
        // emitter.
        dialog.onConfirm = EmitterCallback(emitter, 0)
        dialog.onAction = LocationConfirmCallback(28, emitter, location)
        dialog.onCancel = EmitterCallback(emitter, 1)
        // Not cancelable, so back or an outside tap cannot close the dialog without going through
        // one of the callbacks.
        dialog.setCancelable(false)
        presenter.navigator.host.showDialog(dialog)
        // If the subscriber disposes before answering, the dialog is handed to DialogDisposer.
        emitter.setCancellable(DialogDisposer(dialog, 3))
        return
    }
}

/** The strings the check-in prompt is worded with: the module actions' resources. */
private val CheckInPresenter.strings: app.analytics.ResourceManager
    get() = resources

/** The activity that shows the navigator's dialogs. */
private val app.navigation.Navigator.host: app.ui.BaseActivity<*>
    get() = activity

/** The subscriptions that end with the activity the startup tasks run for. */
private val app.ui.BaseActivity<*>.disposables: CompositeDisposable
    get() = activityDisposables
