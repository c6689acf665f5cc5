/*
 * Packs one of many unrelated calls into a Runnable: the constructor stores a selector and two
 * untyped values, and run() picks a branch by the selector, casts both values to that branch's
 * types and makes the call. The three fields are read-only, so the work is fixed when the object
 * is built and only done when run() is called. Any selector without its own branch, such as 6, 7
 * or 12, falls to the final branch, which expects a PerfConfig. A value of the wrong type makes
 * run() throw from its cast.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.TotalCaptureResult
import android.view.Surface
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import app.async.AsyncExecutor
import app.bill.ui.BillMainSetup
import app.checkout.flow.CallbackAdapter
import app.camera.CameraController
import app.camera.CameraUseCaseManager
import app.camera.PendingRequest
import app.camera.RequestTracker
import app.capture.CaptureCallbacks
import app.capture.CaptureListener
import app.captcha.HCaptchaErrorData
import app.common.CaptureResult
import binding.AppBarContentBinding
import binding.FragmentHostBinding
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import java.util.concurrent.Semaphore
import app.hcaptcha.HCaptchaCallback
import app.error.handling.ImageRequests
import camera.util.LazyUtils
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import app.perf.PerfConfig
import app.results.ResultListener
import app.tasks.CaptureTask
import app.token.TokenProvider
import app.ui2.DispatchWrapper
import com.google.android.material.datepicker.D_2
import com.google.android.material.datepicker.z_2
import com.google.firebase.messaging.FirebaseMessaging
import com.elnono.tenants.tenantname.features.preorder_oc2.main.PreOrderOC2Activity
import com.elnono.tenants.tenantname.ui.customViews.MaxHeightFrameLayout
import com.elnono.tenants.tenantname.ui.customViews.v4.BannerImageView
import com.stripe.android.stripecardscan.cardscan.CardScanFragment
import com.stripe.hcaptcha.HCaptchaException
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import java.util.HashSet
import kotlin.jvm.functions.Function1
import androidx.fragment.app.FragmentManager

/**
 * Runs one of several small tasks, chosen by [kind], on [target] with [argument].
 */
class DispatchRunnable : Runnable{

    /**
     * Selector read by run(); 0 to 5, 8 to 11 and 13 to 22 have their own branches.
     */
    val kind : Int
    /**
     * Object the chosen branch acts on; every branch casts it to a non-null type, so a null here
     * always fails.
     */
    val target : Any?
    val argument : Any?

    constructor(kind : Int, target : Any?, argument : Any?) {
        this.kind = kind
        this.target = target
        this.argument = argument
    }

    /**
     * Exceptions from the called code reach the caller of run(), except in kinds 13 and 14, which
     * hand them to the listener.
     */
    override fun run() {
        when (kind) {
            0 -> (target as AwardNavTarget).setTypeface(argument as Typeface)
            1 -> {
                run {
                    val queue = target as androidx.lifecycle.n_2
                    val runnable = argument as Runnable
                    // Kind 1: a() runs only when the target's d accepts the runnable; a refused
                    // offer throws IllegalStateException rather than dropping the task.
                    if (queue.d.offer(runnable)) queue.a() else throw IllegalStateException("cannot enqueue any more runnables")
                }
            }
            2 -> {
                run {
                    val f = target as z_2
                    // Kind 2: sets a three-line error on the target's input layout: a header, the
                    // argument inside a format string, and an example line holding a date built
                    // from D_2.d().timeInMillis and formatted with the target's c.
                    var inputLayout = f.a
                    val context = inputLayout.context
                    val header = context.getString(2131887097)
                    // Spaces become non-breaking spaces (U+00A0) so the argument and the formatted
                    // date each stay on one line.
                    val inputLine = String.format(
                        context.getString(2131887099),
                        (argument as String).replace(' ', '\u00a0')
                    )
                    val exampleTemplate = context.getString(2131887098)
                    val date = Date(D_2.d().timeInMillis)
                    val format = f.c.format(date).replace(' ', '\u00a0')
                    inputLayout.setError(header + "\n" + inputLine + "\n" + String.format(
                        exampleTemplate,
                        format
                    ))
                    f.j.getError()
                    f.i.a()
                }
            }
            3 -> com.smartlook.d_2.b(target as Function1<*, *>, argument as Activity)
            4 -> CardScanFragment.F(target as CardScanFragment, argument as app.scan.Callback)
            5 -> ComponentActivity.`_access$addObserverForBackInvoker`(target as ComponentActivity, argument as OnBackPressedDispatcher)
            8 -> {
                val provider = target as DispatchWrapper
                val listener = argument as CallbackAdapter
                (provider.target as androidx.recyclerview.widget.C_2).N().bringToFront()
                listener.animateIntro(provider)
            }
            9 -> {
                val guard = target as Semaphore
                val runnable = argument as Runnable
                // Kind 9: finally releases one permit even when the runnable throws, so a thread
                // blocked on the semaphore is not left waiting; the exception still propagates.
                try {
                    runnable.run()
                } finally {
                    guard.release()
                }
            }
            // Kinds 10 and 11 report to the callback's listener: 10 wraps the error data in an
            // HCaptchaException for onFailure, 11 passes the string to onSuccess.
            10 -> (target as HCaptchaCallback).listener.onFailure(HCaptchaException(argument as HCaptchaErrorData))
            11 -> (target as HCaptchaCallback).listener.onSuccess(argument as String)
            13 -> {
                val listener = argument as ResultListener
                val messaging = target as FirebaseMessaging
                // Kind 13: the try also covers onSuccess, so if the listener's onSuccess throws,
                // onFailure is called with that exception as well.
                try {
                    listener.onSuccess(messaging.a())
                } catch (ex: Exception) {
                    listener.onFailure(ex)
                }
            }
            14 -> {
                val provider = target as TokenProvider
                val callback = argument as ResultListener
                // Kind 14 repeats the kind 13 pattern with token(); no Exception thrown inside the
                // try leaves run() unless onFailure itself throws.
                try {
                    callback.onSuccess(provider.token())
                } catch (ex: Exception) {
                    callback.onFailure(ex)
                }
            }
            15 -> {
                run {
                    val controller = target as CameraController
                    val callbacks = argument as CaptureCallbacks
                    // Kind 15: removes the callbacks from both the listeners collection and the
                    // map of the capture registry; removing from only one would leave the two out
                    // of step.
                    val registry = controller.captureRegistry
                    registry.listeners.remove(callbacks)
                    registry.map.remove(callbacks)
                }
            }
            16 -> {
                val controller = target as CameraController
                // Kind 16: the CaptureTask gets the id from requestId(), and propagate receives it
                // with the argument completer and the loader executor.
                val captureTask = CaptureTask(controller, controller.requestId())
                AsyncExecutor.propagate(true, LazyUtils.wrap(captureTask), argument as Completer, CameraXExecutors.loader())
            }
            17 -> (target as CaptureCallbacks).addCallback(argument as CaptureListener)
            18 -> (target as CaptureCallbacks).onCaptured(argument as CaptureResult)
            19 -> {
                val tracker = target as RequestTracker
                // Kind 19: matches are gathered into a separate set and removed after the loop,
                // because removing from the pending collection while iterating it would break the
                // iteration.
                val hashSet = HashSet<Any>()
                val lock = tracker.pending
                for (item in lock) {
                    if ((item as PendingRequest).matches(argument as TotalCaptureResult)) {
                        hashSet.add(item)
                    }
                }
                if (!hashSet.isEmpty()) {
                    val pair = lock
                    pair.removeAll(hashSet)
                }
            }
            20 -> {
                // Kind 20: completes with false when no favorite repository is set, otherwise with
                // the registry lookup for the key keyOf derives from it.
                val manager = target as CameraUseCaseManager
                val event = argument as Completer
                val repository = manager.favoriteRepository
                if (repository == null) {
                    event.onResult(false)
                } else {
                    event.onResult(manager.registry.find(CameraUseCaseManager.keyOf(repository)))
                }
            }
            21 -> {
                val surface = target as Surface
                surface.release()
                (argument as SurfaceTexture).release()
            }
            22 -> {
                // Kind 22: marks the named use case inactive but drops its state only when it is
                // also detached, so an attached inactive entry stays; refresh() runs even when the
                // key is unknown.
                val manager = target as CameraUseCaseManager
                val key = argument as String
                manager.logMessage("Use case $key INACTIVE", null)
                val states = manager.registry.states
                if (states.containsKey(key)) {
                    val state = states.get(key)!!
                    state.active = false
                    if (!state.attached) {
                        states.remove(key)
                    }
                }
                manager.refresh()
            }
            else -> {
                // Every kind without its own branch: opens the shared preferences only once,
                // leaving them alone when already set or when the context is null; mode 0 is
                // Context.MODE_PRIVATE.
                val config = target as PerfConfig
                val context = argument as Context?
                if (config.prefs == null && context != null) {
                    config.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
        }
    }
}
