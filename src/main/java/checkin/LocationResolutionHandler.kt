/*
 * Completes a pending Maybe with the outcome of a Google sign-in activity result: an ID token on
 * success, the API error on failure, or empty completion when the result isn't OK. The emitter is
 * held weakly, so one that was collected receives nothing, and it is dropped after each result, so
 * a later result is ignored.
 */
package checkin

import android.app.Activity
import app.analytics.TenantConfig
import app.payment.dialogs.LifecycleDispatcher
import app.request.ActivityResultEvent
import com.squareup.otto.Bus
import com.google.android.gms.common.api.ApiException
import io.reactivex.MaybeEmitter
import java.lang.ref.WeakReference

class LocationResolutionHandler(
    val activity: androidx.appcompat.app.AppCompatActivity,
    val configDataManager: TenantConfig,
    val eventBus: Bus) {
    var emitterRef: WeakReference<MaybeEmitter<String>>? =
        null // Weak reference to the emitter awaiting the activity result

    init {
        // The handler registers its observer on the activity's lifecycle as soon as it is built.
        activity.lifecycle.addObserver(LifecycleDispatcher(4, this))
    }

    @com.squareup.otto.Subscribe
    fun onActivityResultEvent(event: ActivityResultEvent) {
        when (event.requestCode) {
            // Only request code 701 is handled; other activity results on the bus pass by
            // untouched.
            701 -> {
                if (event.resultCode == Activity.RESULT_OK) {
                    try {
                        val credential = com.google.android.gms.auth.api.identity.Identity.getSignInClient(
                            activity
                        )
                            .getSignInCredentialFromIntent(event.data)

                        // A credential without an ID token emits an empty string instead of an
                        // error.
                        emitterRef?.get()?.onSuccess(credential.googleIdToken ?: "")
                    } catch (e: ApiException) {
                        emitterRef?.get()?.onError(e)
                    }
                } else {
                    emitterRef?.get()?.onComplete()
                }

                synchronized(this) {
                    emitterRef?.clear()
                    emitterRef = null
                }
            }
        }
    }
}
