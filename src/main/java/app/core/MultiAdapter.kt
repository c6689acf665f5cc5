/*
 * Bundles several unrelated callback roles behind one object: each instance keeps an untyped
 * value, and every method casts it to the type its role needs, so calling a method meant for
 * another role fails with ClassCastException. Session methods drive a SessionManager.
 * updateSession and startSessionIfForeground decide whether a session is due, and startSession
 * stores the session id and logs its events. requestPaymentData writes a request into a Parcel and
 * sends it to the wallet service. onSuccess, onFailure and getDelegate branch on type, and the
 * companion builds a type 2 instance from a consent string.
 */
package app.core

import android.app.ActivityManager
import android.os.Bundle
import android.os.Parcel
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.EditText

import androidx.camera.core.ProcessingException

import binding.InputPageBinding

import cache.CacheStore

import chain.ChainCallback
import androidx.camera.core.impl.utils.futures.FutureChain

import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.measurement.I1_2

import config.CameraConfig
import config.ConfigDefaults
import config.ConfigSource
import androidx.camera.core.impl.Quirks
import config.SyncedState
import config.WindowCallbackAccess

import files.FileHelpers

import futures.FutureCompleter
import futures.FutureResolver

import handlers.DispatchHandler

import input.InputFragment
import entry.InputViewModel

import java.io.File
import java.io.IOException
import java.lang.reflect.Method

import listeners.TextInputListener

import logging.DebugLog

import measurement.ConsentCodes
import measurement.ConsentStatus
import measurement.ErrorReporter
import measurement.EventLogger
import measurement.MeasurementPrefs
import measurement.MeasurementService
import measurement.NetworkCallback
import measurement.NetworkResponseHandler
import measurement.SessionManager
import measurement.Slot

import messages.CacheErrorMessage

import payment.PaymentRequest

import quirks.DeviceQuirk

import remote.RemoteApiCall

import runners.DispatchRunnable

import storage.FileStore

import androidx.core.util.Preconditions
import support.CloseableHandle

import surface.CompletionTask
import surface.OutputSurface
import surface.ProcessorWrapper

import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskCompletionSource

import text.TextChecks

import app.util.DialogFactory

import wallet.ParcelWriter
import wallet.PaymentDataCallback
import com.google.android.gms.wallet.PaymentsClient
import wallet.WalletServiceProxy

// One adapter serving several callback roles; [type] selects which role an instance plays.
class MultiAdapter : NetworkCallback, ErrorReporter, TextInputListener, ConfigSource, ChainCallback, WindowCallbackAccess, OnSuccessListener<Any?>, FutureResolver, RemoteApiCall, CacheStore {

    /**
     * Role payload, set by the constructors; each method casts it to the type it expects, and any
     * code can replace it.
     */
    var value: Any? = null
    /**
     * Chooses the branch in onSuccess, onFailure and getDelegate; the constructors fix it as
     * given, or as 1, 9, or 2 via fromConsentString.
     */
    val type: Int

    constructor(type: Int, value: Any?) {
        this.type = type
        this.value = value
    }


    /**
     * Type 17 gets a SyncedState around a fresh object; every other type starts with an empty
     * HashSet.
     */
    constructor(type: Int) {
        this.type = type
        value = when (type) {
            17 -> SyncedState(Any())
            else -> HashSet<Any?>()
        }
    }

    /**
     * Type 1 stores the DeviceQuirk's setting, or null when the quirk is absent.
     */
    constructor(quirks: Quirks) {
        type = 1
        val quirk = quirks.get(DeviceQuirk::class.java) as DeviceQuirk?
        value = quirk?.setting
    }

    constructor(editText: EditText) {
        type = 9
        value = I1_2(editText)
    }


    private fun ignoreError(e: Throwable) {
    }

    /**
     * Needs a worker thread and an initialized manager. It records the last activity time whether
     * or not a session is due, then starts one if the new-session flag is set, including a flag
     * left over from an earlier call.
     */
    fun updateSession(timeMillis: Long, flag: Boolean) {
        val loginFlow = value as SessionManager
        loginFlow.checkOnWorkerThread()
        loginFlow.checkInitialized()
        if (loginFlow.prefs().shouldStartSession(timeMillis)) {
            loginFlow.prefs().newSessionFlag.set(true)
            (loginFlow.owner as MeasurementService).lifecycle().onNewSession()
        }
        loginFlow.prefs().lastActivityTime.set(timeMillis)
        if (loginFlow.prefs().newSessionFlag.get()) {
            startSession(timeMillis)
        }
    }

    /**
     * Returns early when the service is disabled, which leaves newSessionFlag set so a later
     * updateSession retries. The session id is whole seconds, for example 12_345_678 ms gives
     * 12_345.
     */
    fun startSession(timeMillis: Long) {
        val loginFlow = value as SessionManager
        loginFlow.checkOnWorkerThread()
        val service = loginFlow.owner as MeasurementService
        if (!service.isEnabled()) {
            return
        }
        loginFlow.prefs().lastActivityTime.set(timeMillis)
        // Logs the elapsed-realtime clock, not timeMillis.
        loginFlow.log().info.logValue(SystemClock.elapsedRealtime(), "Session started, time")
        val l2 = timeMillis / 1000
        loginFlow.events().setUserProperty(timeMillis, l2, "auto", "_sid")
        loginFlow.prefs().sessionId.set(l2)
        // The flag is cleared only after the new id is stored.
        loginFlow.prefs().newSessionFlag.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", l2)
        loginFlow.events().logEvent(timeMillis, bundle, "auto", "_s")
        val u = loginFlow.prefs().sessionReferrer.get()
        // A null or empty referrer skips the _ssr event.
        if (!TextUtils.isEmpty(u)) {
            val bundle2 = Bundle()
            bundle2.putString("_ffr", u)
            loginFlow.events().logEvent(timeMillis, bundle2, "auto", "_ssr")
        }
    }

    /**
     * Uses the wall clock. It sets the flag whenever a session is due, but starts one at once only
     * when importance is 100, IMPORTANCE_FOREGROUND; otherwise the flag waits for updateSession.
     */
    fun startSessionIfForeground() {
        val loginFlow = value as SessionManager
        loginFlow.checkOnWorkerThread()
        val prefs: MeasurementPrefs = loginFlow.prefs()
        if (prefs.shouldStartSession(System.currentTimeMillis())) {
            loginFlow.prefs().newSessionFlag.set(true)
            val runningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(runningAppProcessInfo)
            if (runningAppProcessInfo.importance == 100) {
                loginFlow.log().info.log("Detected application was in foreground")
                startSession(System.currentTimeMillis())
            }
        }
    }

    /**
     * m must be a PaymentsClient, t a TaskCompletionSource and value a PaymentRequest.
     */
    override fun requestPaymentData(m: Any, t: Any) {
        val googlePayPaymentData: PaymentsClient = m as PaymentsClient
        val googlePayResult: TaskCompletionSource<Any?> = t as TaskCompletionSource<Any?>
        val paymentDataRequest: PaymentRequest = value as PaymentRequest
        val b: Bundle = googlePayPaymentData.serviceBundle()
        b.putBoolean("com.google.android.gms.wallet.EXTRA_USING_AUTO_RESOLVABLE_RESULT", true)
        // Created before the try so the catch can report failure to the same TaskCompletionSource.
        val callback = PaymentDataCallback(1, googlePayResult)
        try {
            val service: WalletServiceProxy = googlePayPaymentData.service() as WalletServiceProxy
            // Write order is token, request, bundle, then callback binder, and the receiving side
            // reads in that order.
            val obtain: Parcel = Parcel.obtain()
            obtain.writeInterfaceToken(service.e)
            ParcelWriter.writeParcelable(obtain, paymentDataRequest)
            ParcelWriter.writeParcelable(obtain, b)
            obtain.writeStrongBinder(callback)
            try {
                // Flag 1 is FLAG_ONEWAY, so no reply parcel is needed; finally recycles the parcel
                // even when transact throws.
                service.d.transact(19, obtain, null, 1)
            } finally {
                obtain.recycle()
            }
        } catch (remoteException: RemoteException) {
            Log.e("WalletClientImpl", "RemoteException getting payment data", remoteException)
            val b0: Bundle = Bundle.EMPTY
            // A RemoteException completes the result through the callback with an internal-error
            // status and no data.
            callback.onResult(Status.RESULT_INTERNAL_ERROR, null)
        }
    }


    override fun notifyNetworkResult(statement: String?, refresh: Int,
        response: IOException?,
        context: ByteArray?,
        query: Map<Any?, Any?>?) {
        (value as NetworkResponseHandler).onResponse(statement, refresh, response, context, query)
    }

    override fun logError(param: String?, defaultFields: String?, params: Bundle?) {
        // A null or empty param logs an _err event with params; any other param throws
        // IllegalStateException.
        if (TextUtils.isEmpty(param)) {
            val loginFlow = value as EventLogger
            loginFlow.logEvent("auto", "_err", params, true, true, System.currentTimeMillis())
        } else {
            val loginFlow = value as EventLogger
            throw IllegalStateException("Unexpected call on client side")
        }
    }

    override fun onSuccess(result: Any?) {
        when (type) {
            12 -> {
                val permissions = result as Void?
            }
            13 -> {
                val captcha = result as Void?
                val r = (value as CompletionTask)
                r.run()
            }
            18 -> {
                // Type 18 reaches the TaskCompletionSource through a nested MultiAdapter's value.
                val r = (((value as MultiAdapter).value) as TaskCompletionSource).task.complete()
            }
            21 -> {
                // Type 21 forwards the result; if complete throws, that exception goes to fail
                // instead.
                val completer = value as FutureCompleter
                try {
                    completer.complete(result)
                } catch (e: Throwable) {
                    completer.fail(e)
                }
            }
            else -> {
                // Default role: a released processor gets the surface closed rather than
                // submitted; a ProcessingException is logged, not rethrown.
                val result = result as OutputSurface
                try {
                    val holder = (value as Slot)
                    val processor = holder.target as ProcessorWrapper
                    if (processor.released.get()) {
                        result.close()
                    } else {
                        processor.submit(DispatchRunnable(14, processor, result),
                            DispatchHandler(13, result))
                    }
                } catch (e2: ProcessingException) {
                    DialogFactory.logError("SurfaceProcessorNode",
                        "Failed to send SurfaceOutput to SurfaceProcessor.", e2)
                }
            }
        }
    }

    /**
     * Type 12 closes its handle, 13 ignores the failure, 21 fails its completer, and others only
     * log a warning.
     */
    override fun onFailure(th: Throwable) {
        when (type) {
            12 -> {
                (value as CloseableHandle).close()
            }
            13 -> {}
            21 -> {
                val baseQuote = value as FutureCompleter
                baseQuote.fail(th)
            }
            else -> {
                DialogFactory.logWarning("SurfaceProcessorNode",
                    "Downstream node failed to provide Surface.", th)
            }
        }
    }

    override fun setChainedFuture(statement: FutureCompleter): Any {
        val cc = (value as FutureChain)
        // A second call throws IllegalStateException, so a completer can be attached only once.
        Preconditions.checkState(cc.completer == null, "The result can only set once!")
        cc.completer = statement
        return "FutureChain[$cc]"
    }


    override fun getDelegate(): CameraConfig? {
        return when (type) {
            // Type 11 returns value as is, possibly null; other types fall back to
            // ConfigDefaults.EMPTY.
            11 -> (value as CameraConfig?)
            else -> ConfigDefaults.EMPTY
        }
    }

    companion object {
        /**
         * Volatile so a write on one thread is seen by readers on others.
         */
        @Volatile
        @JvmField
        var sInstance: MultiAdapter? = null

        @JvmField
        var reflectMethod: Method? = null

        @JvmStatic
        fun fromConsentString(value: String?): MultiAdapter {
            // Only a one-character string is mapped through ConsentCodes; null, empty or longer
            // input such as "ab" gives UNINITIALIZED.
            val status: ConsentStatus = if (!TextUtils.isEmpty(value) && value!!.length <= 1) {
                ConsentCodes.fromChar(value[0])
            } else {
                ConsentStatus.UNINITIALIZED
            }
            return MultiAdapter(2, status)
        }
    }
}
