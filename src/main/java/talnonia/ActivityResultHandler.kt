package talnonia

import android.app.Activity
import androidx.activity.ComponentActivity
import com.dorvono.peppersdk.model.error.PepperError
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import com.google.android.gms.pay.PayApiAvailabilityStatus
import com.google.android.gms.pay.PayClient
import com.google.android.gms.pay.Pay
import java.lang.ref.SoftReference
import java.util.concurrent.CancellationException
import app.payment.dialogs.LifecycleDispatcher
import app.request.ActivityResultEvent
import com.squareup.otto.Bus
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import com.squareup.otto.Subscribe
import text.StringUtils

/**
 * Settles the pending CompletableEmitter from the result of the activity it launched.
 */
class ActivityResultHandler(
    val activity: ComponentActivity,
    val configDataManager: TenantConfig,
    val eventBus: Bus,
    val sdkHelper: PepperRepository,
    val resourceManager: ResourceManager,
    val storageHelper: UserPrefsStore,
) {
    val activityLauncher = Pay.getClient(activity)
    /**
     * Results are dropped while this is null, or after the referent has been cleared under memory
     * pressure.
     */
    var emitterRef: SoftReference<CompletableEmitter>? = null

    init {
        activity.lifecycle.addObserver(LifecycleDispatcher(9, this))
    }

    @Subscribe
    fun onActivityResultEvent(event: ActivityResultEvent) {
        // Only request code 801 is handled. Results for other requests are ignored.
        if(event.requestCode != 801){
            return
        }

        when(event.resultCode) {
            Activity.RESULT_OK -> {
                emitterRef?.get()?.onComplete()
            }
            Activity.RESULT_CANCELED -> {
                // Cancellation fails the emitter with CancellationException rather than completing
                // it.
                emitterRef?.get()?.onError(CancellationException())
            }
            // result code carrying an API error message in the result data
            2 -> {
                val data = event.data
                // With no result data the emitter is neither completed nor failed.
                if(data != null){
                    val errorMessage = data.getStringExtra("extra_api_error_message")

                    // A missing or blank message falls back to the resource string.
                    emitterRef?.get()?.onError(PepperError(
                        if (errorMessage == null || StringUtils.isBlank(errorMessage)) {
                            resourceManager.getString(2131886800)
                        } else {
                            errorMessage
                        }
                    ))
                }
            }
            else -> {
                // Unrecognised result codes fail with the same fallback message.
                emitterRef?.get()?.onError(PepperError(resourceManager.getString(2131886800)))
            }
        }
    }

    /** The signed-in session whose pass is saved: [storageHelper] under the wallet flow's name. */
    val sessionManager: UserPrefsStore get() = storageHelper

    /** Fetches the pass token to save: [sdkHelper] under the wallet flow's name. */
    val repository: PepperRepository get() = sdkHelper

    /** The last availability that [isGoogleWalletAvailableSingle] reported; false until then. */
    @Volatile
    private var walletAvailable = false

    fun isGoogleWalletAvailable(): Boolean = walletAvailable

    /** Asks the Pay API whether passes can be saved on this device, and remembers the answer. */
    fun isGoogleWalletAvailableSingle(): Single<Boolean> = Single.create { emitter ->
        activityLauncher.getPayApiAvailabilityStatus(PayClient.RequestType.SAVE_PASSES)
            .addOnSuccessListener { status ->
                walletAvailable = status == PayApiAvailabilityStatus.AVAILABLE
                emitter.onSuccess(walletAvailable)
            }
            .addOnFailureListener { emitter.onError(it) }
    }

    /**
     * Launches Google Wallet's save screen for the signed pass [token]; the returned Completable
     * is settled by [onActivityResultEvent] when the result for request 801 comes back.
     */
    fun saveToWallet(token: String): Completable = Completable.create { emitter ->
        emitterRef = SoftReference(emitter)
        activityLauncher.savePassesJwt(token, activity, 801)
    }
}
