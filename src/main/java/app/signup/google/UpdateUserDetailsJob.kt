/*
 * Builds an UpdateUserDetailsRequest from the values captured at construction and sends it through
 * sdkHelper with a loading handler. On success, handleUpdateResponse hands the display name to the
 * host; on failure, handleLoginError runs. The subscription goes into the view model's
 * disposables. run is the only entry point.
 */
package app.signup.google

import com.elnono.tenants.tenantname.R
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.rxkotlin.addTo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The job handling updating the users details.
 */
class UpdateUserDetailsJob(
    private val viewModel: GoogleSignInViewModel,
    private val marketingOptIn: Boolean,
    private val birthDate: Date?,
    private val displayName: String
) {
    private fun updateUserDetails() = with(viewModel) {
        val request = UpdateUserDetailsRequest().apply {
            setHasAgreedToReceiveMarketing(marketingOptIn)
            // Null stays null; otherwise 5 March 1990 becomes "1990-03-05", with Locale.US fixing
            // the digits.
            setBirthdate(birthDate?.let {
                SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it)
            })
        }
        // Wrapping the Single as a Completable drops its value, so success carries only the
        // captured display name, which is not in the request.
        CompletableFromSingle(
            sdkHelper.updateUserDetails(request, loadingManager.createLoadingHandler(R.string.LOADING_MESSAGE))
        )
            .subscribe({ handleUpdateResponse(displayName) }, ::handleLoginError)
            .addTo(disposables)
    }

    fun run() {
        updateUserDetails()
    }
}
