/*
 * Completes a card setup's emitter from the Stripe setup result named by an activity-result event:
 * Succeeded emits the SetupIntent, Canceled completes empty, and any other status fails with its
 * last setup error.
 */
package app.payment.dialogs

import app.request.ActivityResultEvent
import com.dorvono.peppersdk.model.error.PepperError
import com.stripe.android.getSetupIntentResult
import com.stripe.android.model.SetupIntent
import com.stripe.android.model.StripeIntent
import io.reactivex.MaybeEmitter

suspend fun handleSetupIntentResult(
    presenter: CardSetupPresenter,
    event: ActivityResultEvent,
    emitter: MaybeEmitter<SetupIntent>
) {
    runCatching {
        // Missing data throws here and, like a failed lookup, reaches onError; the onComplete
        // after a terminal call is ignored by the emitter.
        presenter.stripe.getSetupIntentResult(event.requestCode, event.data!!).intent
    }.onFailure {
        emitter.onError(it)
        emitter.onComplete()
    }.onSuccess {
        when (it.status) {
            StripeIntent.Status.Succeeded -> {
                emitter.onSuccess(it)
                emitter.onComplete()
            }
            StripeIntent.Status.Canceled -> {
                emitter.onComplete()
            }
            else -> {
                val errorMessage = it.lastSetupError?.message ?: "Some Error Happened"
                emitter.onError(PepperError(errorMessage))
                emitter.onComplete()
            }
        }
    }
}
