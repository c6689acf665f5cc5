package app.callbacks

import app.analytics.ResourceManager
import app.checkout.PepperRepository
import app.checkout.bill.ContactValidator
import app.error.handling.ErrorHandler
import app.base.BasePresenter
import android.util.Patterns
import com.dorvono.peppersdk.model.users.UserCredential
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * ViewModel for adding a secondary credential.
 * A mode of 0 signifies adding an email address, a mode of 1 signifies adding a phone number.
 */
class AddCredentialViewModel(
    private val sdkHelper: PepperRepository,
    private val rxUtils: ErrorHandler,
    private val resourceManager: ResourceManager,
    private val credentialUtils: ContactValidator
) : BasePresenter(1) {

    var credential: UserCredential? = null

    /**
     * This is 0 until a credential is added, then 1. The fragment uses the value as the index of
     * the field to focus.
     */
    val credentialAdded = BehaviorSubject.createDefault(0)

    var mode: Int = 0

    val loading: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    @JvmField
    val countdown = BehaviorSubject.createDefault(0)

    /**
     * Blank input and any mode other than 0 or 1 are rejected.
     */
    fun isValidCredential(credential: String): Boolean = if (!credential.isBlank()) when (mode) {
        0 -> {
            val normalized = credentialUtils.normalize(credential)
            normalized != null && !normalized.isBlank() && Patterns.EMAIL_ADDRESS.matcher(normalized).matches()
        }
        1 -> credentialUtils.isValidPhoneNumber(credential)
        else -> false
    } else false


    fun submitCredential(credential: String) {
        // A second submit while a request is loading is dropped.
        if (loading.value == true) return
        // Input that normalizes to null is dropped without an error. Validation then runs on the
        // normalized text.
        val normalized = credentialUtils.normalize(credential) ?: return
        if (!isValidCredential(normalized)) {
            val e = IllegalArgumentException(resourceManager.getString(2131886817))
            e.printStackTrace()
            withView { it.showErrorMessage(e) }
            return
        }
        // For an unknown mode, no request is made.
        val single = when (mode) {
            0 -> sdkHelper.addEmailCredential(normalized, false, null)
            1 -> sdkHelper.addMobileCredential(normalized, false, null)
            else -> return
        }

        // The 60-second countdown starts when the request is subscribed, before any result
        // arrives.
        val onSubscribe: (Disposable) -> Unit = ResultHandler(this, 2)
        val onSuccess: (UserCredential) -> Unit = ResultHandler(this, 3)
        val onError: (Throwable) -> Unit = ResultHandler(this, 4)
        rxUtils.withLoading<UserCredential>(single, loading)
            .doOnSubscribe(onSubscribe)
            .subscribe(onSuccess, onError)
            .also {
                disposables.add(it)
            }
    }

    /** Runs [action] with the attached sheet now, or with the next one attached. */
    fun withView(action: (AddSecondaryCredentialFragment) -> Any?) = runOnView(action)

    /** Texts of the sheet's errors. */
    val resources: ResourceManager get() = resourceManager

    /** The credential submitted in the first step, which the code of the second verifies. */
    val userCredential: UserCredential? get() = credential

    /** Sends the credential requests. */
    val repository: PepperRepository get() = sdkHelper

    /** The resend's step: the seconds left before the code may be sent again, 0 once it may (the [countdown]). */
    val step: BehaviorSubject<Int> get() = countdown
}
