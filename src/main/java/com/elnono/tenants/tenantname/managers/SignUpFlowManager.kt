package com.elnono.tenants.tenantname.managers

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.ResourceManager
import app.analytics.TenantConfig
import app.analytics.DialogHelper
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore
import app.checkout.bill.ContactValidator
import app.checkout.bill.CredentialType
import app.login2.Credential2
import app.login2.EmailCredential
import app.login2.PhoneCredential
import app.modulecache.BackgroundTask
import checkin.DeviceIdProvider
import checkin.LazyDependencies
import checkin.SignUpData
import io.reactivex.Single
import com.dorvono.peppersdk.model.error.PepperError
import com.dorvono.peppersdk.model.error.PepperStatus
import java.util.Date

class SignUpFlowManager(
  internal val sdkHelper: PepperRepository,
  internal val resourceManager: ResourceManager,
  private val credentialUtils: ContactValidator,
  private val configDataManager: TenantConfig,
  private val deviceIDManager: DeviceIdProvider,
  internal val loadingManager: DialogHelper,
  val storageHelper: UserPrefsStore,
  private val signUpValidationManager: SignUpValidationManager,
  autofillHelper: LazyDependencies,
) {

    internal var formData: SignUpData? = null
    internal var credential: Credential2? = null
    internal var timestamp: Long? = null

    /** The activation code last read from a received SMS, or null while none has arrived. */
    @Volatile
    var recentSMS: String? = null

    /** The sign-up form's validation rules. */
    val signUpManager: SignUpValidationManager get() = signUpValidationManager

    /** The credential of an account that waits for activation, or null when none is pending. */
    val pendingActivation: Credential2? get() = credential

    /** Where the device id sent with a sign-up comes from. */
    val deviceIdProvider: DeviceIdProvider get() = deviceIDManager

    /** The tenant's settings the sign-up steps depend on. */
    val config: TenantConfig get() = configDataManager

  init {
    // The callback is registered only when secondLazy has a value, and it is removed when the host
    // is destroyed.
    if (autofillHelper.secondLazy.value != null) {
      (autofillHelper.firstLazy.value as android.view.autofill.AutofillManager?)?.registerCallback(autofillHelper.secondLazy.value as android.view.autofill.AutofillManager.AutofillCallback)
      autofillHelper.host.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
          (autofillHelper.firstLazy.value as android.view.autofill.AutofillManager?)?.unregisterCallback(autofillHelper.secondLazy.value as android.view.autofill.AutofillManager.AutofillCallback)
        }
      })
    }
  }


  /** The form data kept for the sign-up, restored with the screen's saved state. */
  var signUpData: SignUpData?
    get() = formData
    set(value) {
      formData = value
    }

  /** Time of the last activation request, in epoch milliseconds; null before the first one. */
  var lastActivationCall: Long?
    get() = timestamp
    set(value) {
      timestamp = value
    }

  /** When the activation code was last sent, in epoch milliseconds; the same as [lastActivationCall]. */
  var lastRequestTime: Long?
    get() = timestamp
    set(value) {
      timestamp = value
    }

  /**
   * Continues with the credential of an account that already waits for activation; a credential
   * the login type does not allow is ignored.
   */
  /** Takes [credential] as the account's credential; false when this tenant does not accept its type. */
  fun applyPendingCredential(credential: Credential2): Boolean = updateCredential(credential)

  /** The credential the account is being made for; see [getCredential]. */
  fun resolveCredential(): Credential2? = getCredential()

  fun getCredential(): Credential2? {
        // A credential set by updateCredential takes precedence over the form's, and normalization
        // is reapplied on every read.
        return (credential ?: formData?.credential)?.mapCredential(credentialUtils::normalize)
    }

  /**
   * Returns false and leaves the stored credential unchanged when the login type does not allow
   * this kind of credential.
   */
  fun updateCredential(credential: Credential2): Boolean {
        when {
            credential is EmailCredential && (credentialUtils.loginType == CredentialType.EMAIL || credentialUtils.isBothLoginTypes) -> {
                this.credential = EmailCredential(credentialUtils.normalize(credential.value))
            }
            credential is PhoneCredential && (credentialUtils.isPhoneOnly || credentialUtils.isBothLoginTypes) -> {
                this.credential = PhoneCredential(credentialUtils.normalize(credential.value))
            }
            else -> return false
        }
        return true
    }

  fun createSignUpFlow(
    phone: String? = null,
    firstName: String? = null,
    lastName: String? = null,
    newCredential: Credential2? = null,
    password: String? = null,
    confirmPassword: String? = null,
    marketing: Boolean? = null,
    terms: Boolean? = null,
    dob: Date? = null,
  ): Single<*> {
            // Names are trimmed and the credential is normalized; passwords are passed as given.
            val trimmedName = firstName?.trim()
            val trimmedLastname = lastName?.trim()
            val normalizedCredential = newCredential?.mapCredential(credentialUtils::normalize)
            val validationParts = when (val existingData = formData) {
                // On the first call, missing text becomes empty and missing flags become false;
                // phone and dob stay null.
                null -> SignUpData(
                    trimmedName ?: "",
                    trimmedLastname ?: "",
                    normalizedCredential,
                    password ?: "",
                    confirmPassword ?: "",
                    marketing ?: false,
                    terms ?: false,
                    phone,
                    dob
                )
                else -> SignUpData(
                    trimmedName ?: existingData.firstName,
                    trimmedLastname ?: existingData.lastName,
                    normalizedCredential ?: existingData.credential,
                    password ?: existingData.password,
                    confirmPassword ?: existingData.confirmPassword,
                    marketing ?: existingData.marketing,
                    terms ?: existingData.terms,
                    phone ?: existingData.phone,
                    dob ?: existingData.dob
                )
            }

          return Single.fromCallable(BackgroundTask(4, this, validationParts)).map(SignUpCheckResponse::from).doOnSuccess {
            // Runs once the background call returns but before its status is checked, so the
            // merged form data is kept even for rejected responses. It is not kept if the call
            // throws.
            formData = validationParts
          }.flatMap { pigeonResponse ->
                    when {
                        pigeonResponse.status == PepperStatus.OK_ -> Single.just(pigeonResponse)
                        pigeonResponse.errorCode == PepperError.SIGN_UP_DOB_MISSING ->
                            Single.error(SignUpError.DOBRequired())
                        pigeonResponse.errorCode == PepperError.SIGN_UP_ALREADY_EXISTS ->
                            Single.error(SignUpError.PendingAccount(getCredential()!!))
                        else -> Single.error(SignUpError.FormError())
                    }
                }.doOnError {
                    if (it is SignUpError.PendingAccount) {
                        // Keeps the credential tried when the account already exists. If this call
                        // passed none, it is reset to null and getCredential falls back to the
                        // form data.
                        this.credential = normalizedCredential
                    }
                }
    }

  /**
   * The when has no else branch, so adding a Credential2 subtype fails to compile until it is
   * mapped here.
   */
  companion object {
    // Lowercase key for the kind of credential.
    /** The sign-up method an analytics event reports for [credential]: "email" or "phone". */
    @JvmStatic
    fun getMethodName(credential: Credential2): String = getCredentialTypeName(credential)

    @JvmStatic
    fun getCredentialTypeName(credential: Credential2): String = when (credential) {
      is EmailCredential -> "email"
      is PhoneCredential -> "phone"
      else -> throw IllegalArgumentException("Unknown credential type ${credential.javaClass.name}")
    }
  }
}
