package talnonia

import android.app.Activity
import androidx.activity.ComponentActivity
import com.dorvono.peppersdk.model.error.PepperError
import com.google.android.gms.common.api.Api.ApiOptions
import contracts.ResultOptions
import io.reactivex.CompletableEmitter
import java.lang.ref.SoftReference
import java.util.concurrent.CancellationException
import launcher.ActivityLauncher
import app.payment.dialogs.LifecycleDispatcher
import app.request.ActivityResultEvent
import com.squareup.otto.Bus
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import com.squareup.otto.Subscribe
import text.StringUtils
import validation.LocaleValidators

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
    val activityLauncher = ActivityLauncher(
        activity,
        activity,
        LocaleValidators.API,
        ApiOptions.DEFAULT,
        ResultOptions.DEFAULT
    )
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
}
