package checkin

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import io.reactivex.Maybe
import java.lang.ref.WeakReference

/** The Google login manager of onboarding is the handler that receives the sign-in result (request 701). */
typealias GoogleLoginManager = LocationResolutionHandler

/**
 * Opens Google's sign-in screen for request code 701. The Maybe is completed by
 * onActivityResultEvent: it succeeds with the Google id token, completes empty when the user
 * cancels, and fails with the ApiException of a failed sign-in.
 */
fun LocationResolutionHandler.signIn(): Maybe<String> = Maybe.create { emitter ->
    synchronized(this) {
        emitterRef = WeakReference(emitter)
    }
    val webClientId = configDataManager.currentSettings?.googleSSO?.webClientId
    if (webClientId == null) {
        emitter.tryOnError(IllegalStateException("Google sign-in has no web client id in the tenant settings"))
        return@create
    }
    val request = GetSignInIntentRequest.builder().setServerClientId(webClientId).build()
    Identity.getSignInClient(activity).getSignInIntent(request)
        .addOnSuccessListener { pendingIntent ->
            activity.startIntentSenderForResult(pendingIntent.intentSender, 701, null, 0, 0, 0)
        }
        .addOnFailureListener { error -> emitter.tryOnError(error) }
}
