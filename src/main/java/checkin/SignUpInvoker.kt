/*
 * Sends a user registration when a ValueHolder carrying the language arrives. The login identifier
 * and token go into a single Credential, and an optional birth date is formatted as a day string.
 * The registerUser call is returned as an Rx chain: it runs on the io scheduler, delivers on the
 * main thread, has its errors handled by OrderCallbacks, and is wrapped by the loading-dialog
 * transformer and ErrorRetryTransformer.
 */
package checkin

import app.analytics.DialogHelper
import app.api.UsersApi
import com.elnono.tenants.tenantname.managers.SignUpFlowManager
import com.dorvono.peppersdk.model.users.Credential
import com.dorvono.peppersdk.model.users.UserRegistrationRequest
import app.error.handling.ErrorRetryTransformer
import app.locations2.OrderCallbacks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.login2.Credential2
import app.login2.EmailCredential
import common.ValueHolder

class SignUpInvoker(
    private val manager: SignUpFlowManager,
    private val loginCredential: Credential2,
    private val token: String,
    private val firstName: String,
    private val lastName: String,
    private val marketingOptIn: Boolean,
    private val termsAccepted: Boolean,
    private val birthDate: Date?
) : Function1<ValueHolder<*>, Any> {

    override fun invoke(holder: ValueHolder<*>): Any {
        val sdk = manager.sdkHelper
        val credential = Credential()
        credential.setId(loginCredential.identifier())
        credential.setToken(token)
        // Any credential that is not an EmailCredential, phone credentials included, is sent with
        // provider MOBILE.
        credential.setProvider(if (loginCredential is EmailCredential) "EMAIL" else "MOBILE")
        val credentials = listOf(credential)

        // A null value passes through as a null language. A non-String value throws
        // ClassCastException.
        val language = holder.value as String?
        val dateString = birthDate?.let {
            // Locale.US keeps the digits ASCII whatever the device locale. A new formatter is
            // built on each call, and a null birth date sends no date.
            val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            format.format(it)
        }

        // The dialog is created here but handed to dialogTransformer below rather than shown
        // directly.
        val dialog = DialogHelper.createDialog(manager.loadingManager, 2131887361, 14)
        return sdk.pepperSdk.api(UsersApi::class.java)
            .registerUser(UserRegistrationRequest(firstName, lastName, credentials, marketingOptIn, termsAccepted, language, dateString))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderCallbacks(14))
            .compose(sdk.rxUtils.dialogTransformer(dialog))
            .compose(ErrorRetryTransformer(sdk.rxUtils, false))
    }
}
