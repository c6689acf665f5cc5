/*
 * Runs one synchronous job chosen by kind on the calling thread, so callers move it off the main
 * thread themselves, as ModuleRepository does with Single.fromCallable. The jobs are a
 * stored-module lookup, bitmap decoding from a content Uri, two blocking HTTP fetches, sign-up
 * form validation, markdown parsing and building a user-details update request. Both arguments
 * arrive untyped and each branch casts them to what it needs, so a mismatched argument fails the
 * cast. No state is kept between calls.
 */
package app.modulecache

import app.checkout.bill.CredentialType
import app.placeholder.Placeholder
import app.userdetails.UserDetailsViewModel
import checkin.AvatarPhotoManager
import checkin.HttpHost
import checkin.MarkdownSection
import checkin.SignUpData
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.elnono.tenants.tenantname.features.main.viewers.PDFViewerActivity
import com.elnono.tenants.tenantname.managers.SignUpFlowManager
import com.elnono.tenants.tenantname.managers.SignUpManager
import com.dorvono.peppersdk.model.error.RestError
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest
import com.dorvono.peppersdk.model.users.User
import common.ValueHolder
import ui.markdown.MarkdownFragment
import okhttp3.Request
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Runs one of several background jobs selected by [kind] with the two given arguments.
 */
class BackgroundTask(val kind: Int, val first: Any?, val second: Any?) : Callable<Any?> {
    /**
     * Kind 1 and any value outside 0 and 2 to 7 reach the else branch and throw
     * IllegalArgumentException.
     */
    override fun call(): Any? {
        when (kind) {
            0 -> {
                // first must be the ModuleRepository and second the module id; the stored copy is
                // returned as is, which may be null when storage has none.
                return (first as ModuleRepository).moduleStorage.getModule(second as String)
            }
            2 -> {
                val contentResolver = (second as AvatarPhotoManager).context.contentResolver
                val uri = first as Uri
                var bitmap: Bitmap? = null
                try {
                    // ImageDecoder exists from API 28; older releases fall back to
                    // MediaStore.Images.Media.getBitmap with the same resolver and Uri.
                    if (Build.VERSION.SDK_INT >= 28) {
                        val source = ImageDecoder.createSource(contentResolver, uri)
                        bitmap = ImageDecoder.decodeBitmap(source)
                    } else {
                        bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                    }
                } catch (e: IOException) {
                    // an image that cannot be read yields null
                }
                // Only IOException is caught, so an unreadable image gives null while other
                // exceptions still reach the caller.
                return bitmap
            }
            3 -> {
                val markdownManager = first as HttpHost
                val client = markdownManager.httpClient
                val builder = Request.Builder()
                val section = second as MarkdownSection
                // The section path is joined to baseUrl by plain string concatenation, so the
                // separator between them must already be present in one of the two.
                builder.url(markdownManager.baseUrl + section.path)
                val response = FirebasePerfOkHttpClient.execute(client.newCall(builder.build()))
                // A successful response with a null body is treated like a failure and falls
                // through to the error below.
                if (response.isSuccessful) {
                    val body = response.body
                    if (body != null) {
                        return body.string()
                    }
                }
                val message = markdownManager.resources.getString(2131886821)
                // The body is closed before throwing so the connection is released; the RestError
                // carries the HTTP status code and a localized message.
                response.body?.close()
                throw RestError(response.code, message)
            }
            4 -> {
                val signUpManager = (first as SignUpFlowManager).signUpManager
                val data = second as SignUpData
                var error: SignUpManager.SignUpError? = null
                var formValid = false
                val firstName = data.firstName?.trim()
                // Names are trimmed first, so a name of only spaces counts as missing; a missing
                // name or a password pair rejected by isPasswordValid leaves formValid false and
                // yields a FormError.
                if (firstName != null && !firstName.isBlank()) {
                    val lastName = data.lastName?.trim()
                    if (lastName != null && !lastName.isBlank() &&
                        signUpManager.isPasswordValid(data.password, data.confirmPassword)
                    ) {
                        formValid = true
                        val credential = data.credential
                        val validator = signUpManager.credentialValidator
                        // The credential is checked only after the form passes; the message is
                        // chosen by the validator's type, tested as email first, then phone
                        // number, otherwise a third message.
                        if (!validator.isValid(credential)) {
                            val isEmail = validator.getType() == CredentialType.EMAIL
                            val resources = signUpManager.resources
                            if (isEmail) {
                                error = SignUpManager.SignUpError.CredentialValidationError(resources.getString(2131886817))
                            } else if (validator.isPhoneNumber()) {
                                error = SignUpManager.SignUpError.CredentialValidationError(resources.getString(2131886818))
                            } else {
                                error = SignUpManager.SignUpError.CredentialValidationError(resources.getString(2131886819))
                            }
                        }
                    }
                }
                if (!formValid) {
                    error = SignUpManager.SignUpError.FormError()
                }
                // error stays null when every check passes, so the caller receives a ValueHolder
                // holding null.
                return ValueHolder(error)
            }
            5 -> {
                return (first as MarkdownFragment).markdownManager.parse(second as String)
            }
            6 -> {
                val request = UpdateUserDetailsRequest()
                val viewModel = first as UserDetailsViewModel
                val firstName = viewModel.firstName.value as String
                val firstNameBlank = firstName.isBlank()
                val user = second as User
                // A name goes into the request only when it is non-blank and differs from the
                // user's current value; a blank field leaves the stored name untouched.
                val firstNameChanged = !firstNameBlank && firstName != user.getFirstName()
                if (firstNameChanged) {
                    request.setFirstName(firstName)
                }
                val lastName = viewModel.lastName.value as String
                val lastNameChanged = !lastName.isBlank() && lastName != user.getLastName()
                if (lastNameChanged) {
                    request.setLastName(lastName)
                }
                // The full name is rebuilt from both view-model values whenever either name
                // changed, so the unchanged name is included too.
                if (firstNameChanged || lastNameChanged) {
                    request.setFullName(
                        viewModel.resources.getString(
                            2131886891,
                            Placeholder("firstName", firstName),
                            Placeholder("lastName", lastName)
                        )
                    )
                }
                val birthdate = viewModel.birthdate.value as Date?
                val currentBirthdate = user.getBirthdate()
                if (birthdate != null) {
                    if (currentBirthdate != null) {
                        val selected = Calendar.getInstance()
                        selected.time = birthdate
                        val current = Calendar.getInstance()
                        current.time = currentBirthdate
                        // Dates count as equal when year and day of year match in the default time
                        // zone, ignoring time of day; the request then returns without a
                        // birthdate.
                        if (selected.get(Calendar.DAY_OF_YEAR) == current.get(Calendar.DAY_OF_YEAR) &&
                            selected.get(Calendar.YEAR) == current.get(Calendar.YEAR)
                        ) {
                            return request
                        }
                    }
                    try {
                        // Locale.US keeps the year-month-day digits independent of the device
                        // locale.
                        val formatted = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthdate)
                        request.setBirthdate(formatted)
                    } catch (e: ParseException) {
                        // the birthdate is left out of the request
                    }
                }
                return request
            }
            7 -> {
                val client = (first as PDFViewerActivity).httpClient
                val builder = Request.Builder()
                builder.url(second as String)
                val response = FirebasePerfOkHttpClient.execute(client.newCall(builder.build()))
                // On a non-success status the body is closed and the HTTP code and status message
                // are thrown as a RestError.
                if (!response.isSuccessful) {
                    response.body?.close()
                    throw RestError(response.code, response.message)
                }
                val body = response.body
                // The open body is returned unread, so the caller must consume and close it.
                return body!!
            }
            else -> throw IllegalArgumentException("BackgroundTask kind $kind")
        }
    }
}
