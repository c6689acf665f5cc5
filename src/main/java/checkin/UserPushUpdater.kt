/*
 * Sends the current Firebase Messaging token to the user's account on the server and remembers the
 * last token sent under PUSH_TOKEN_KEY. refreshPushToken fetches the token and calls
 * updateUserDetails when forced or when the token differs from the stored one. updateUserDetails
 * does nothing for a logged-out user. Otherwise it updates the user on an IO thread and stores the
 * token only after the call succeeds.
 */
package checkin

import io.reactivex.functions.Consumer
import app.api.UsersApi
import app.awards.redeem.ActionFunction
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import com.google.firebase.messaging.FirebaseMessaging
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest
import com.dorvono.peppersdk.model.users.User
import app.checkout.flow.DispatchFunction
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.operators.single.SingleResumeNext
import io.reactivex.schedulers.Schedulers
import listeners.ResultHandler
import app.error.handling.ErrorHandler

class UserPushUpdater(
    val sdkHelper: PepperRepository,
    val storageHelper: UserPrefsStore
) {
    
    fun refreshPushToken(forceUpdate: Boolean) {
        val tokenTask = FirebaseMessaging.getInstance().token
        tokenTask.addOnSuccessListener { token ->
            // A token the server already has is sent again only when forced.
            if (forceUpdate || token != storageHelper.preferences.getString(PUSH_TOKEN_KEY, null)) {
                updateUserDetails(token)
            }
        }
        // A failure to get the token goes to ResultHandler(16), and nothing is sent.
        tokenTask.addOnFailureListener(ResultHandler(16))
    }
    
    /** The store that keeps the token last sent to the server. */
    val store: UserPrefsStore get() = storageHelper

    fun updateUserDetails(token: String) {
        if (this.storageHelper.isLoggedIn()) {
            val helper = sdkHelper
            val userId = helper.storageHelper.getUserId()
            val update: Single<User> = helper.pepperSdk.api(UsersApi::class.java).updateUser(
                userId,
                UpdateUserDetailsRequest.ofGcmDeviceToken(token)
            )
            // The request runs on the IO scheduler, and its result is handled on the main thread.
            val observed = update.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val resumed = SingleResumeNext(observed, ResultHandler(14))
            val composed = resumed.compose(ErrorHandler.errorTransformer(helper.rxUtils))
            // Storing the token only on success makes a failed send retry. With A stored and B
            // fetched, B is sent, and only success replaces A, so after a failure a later unforced
            // refresh tries B again.
            composed.subscribe(
                Consumer { storageHelper.preferences.edit().putString(PUSH_TOKEN_KEY, token).apply() },
                Consumer<Throwable> { ActionFunction(20).invoke(it) }
            )
        }
    }

    private companion object {
        /** The push token last sent to the server. */
        const val PUSH_TOKEN_KEY = "pepper_push_token"
    }

    /** Same as [refreshPushToken]. */
    fun updateToken(forceUpdate: Boolean) {
        refreshPushToken(forceUpdate)
    }
}
