/*
 * Sends the user's date of birth to the server as a yyyy-MM-dd birthdate and wraps that call as a
 * coroutine block.
 */
package app.enrollment.dob

import actions.ErrorCallback

import com.elnono.tenants.tenantname.R
import app.payment.dialogs.CallbackAdapter
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.completable.CompletableFromSingle
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.analytics.DialogHelper

fun SignUpViewModel.updateUserDob(dob: Date?) {
    val request = UpdateUserDetailsRequest()
    // A null dob leaves birthdate null. A new SimpleDateFormat is made on each call because the
    // class is not thread-safe; 5 March 1990 formats as 1990-03-05, and Locale.US keeps the digits
    // ASCII.
    val formatted = dob?.let {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        dateFormat.format(it)
    }
    request.birthdate = formatted
    val progress = DialogHelper.createDialog(loadingManager, R.string.loading, 14)

    // The Single's value is discarded, so only completion or failure reaches the callbacks.
    val completable: Completable = CompletableFromSingle(sdkHelper.updateUserDetails(request, progress))
    // Adding the subscription to the shared CompositeDisposable means clearing it drops any
    // request still in progress.
    val disposable = completable.subscribe(CallbackAdapter(20, this), CallbackAdapter(21, ErrorCallback(9, this)))
    (disposables as CompositeDisposable).add(disposable)
}

/**
 * The date-of-birth update as a coroutine block: [SignUpValidationJob] runs it on the main
 * dispatcher once the date passed validation; [dob] may still be null.
 */
class UpdateUserDobCoroutine(
    private val viewModel: SignUpViewModel2,
    private val dob: Date?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    /**
     * The scope is unused; this call starts the Rx request and returns without waiting for it.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        viewModel.updateUserDob(dob)
    }
}
