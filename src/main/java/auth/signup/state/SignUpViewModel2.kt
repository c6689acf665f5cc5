package auth.signup.state

import android.os.Bundle
import app.base.BasePresenter
import com.elnono.tenants.tenantname.features.auth.sign_up.main.SignUpActivity
import checkin.CallbackAdapter2
import io.reactivex.Completable
import io.reactivex.internal.operators.single.SingleDoOnError
import app.passwordreset.RxCallbackAdapter
import app.enrollment.dob.TransformingFlow
import com.elnono.tenants.tenantname.R
import com.elnono.tenants.tenantname.managers.SignUpFlowManager
import app.analytics.ResourceManager
import app.checkout.UserPrefsStore
import app.checkout.PepperRepository
import app.checkout.bill.ContactValidator
import app.analytics.DialogHelper
import checkin.BanTracker
import checkin.SignUpFormState
import app.analytics.TenantConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import signup.register

/**
 * View model of the sign-up flow.
 * Writes the sign-up progress into the saved instance state bundle.
 */
public class SignUpViewModel2(
    public val signUpManager: SignUpFlowManager,
    public val resourceManager: ResourceManager,
    public val storageHelper: UserPrefsStore,
    public val sdkHelper: PepperRepository,
    public val credentialUtils: ContactValidator,
    public val loadingManager: DialogHelper,
    public val antiFraudManager: BanTracker,
    public val signUpAnalyticsManager: SignUpFormState,
    public val configDataManager: TenantConfig
) : BasePresenter(1) {

    /**
     * Starts as null, meaning no step yet. A null step is neither saved nor traced.
     */
    public val stepFlow: MutableStateFlow<SignUpStep?> = MutableStateFlow(null)
    /** The current step, under the name the sign-up callbacks use. */
    public val stateFlow: MutableStateFlow<SignUpStep?> get() = stepFlow

    public val transformedStep: TransformingFlow<Any?> = TransformingFlow(9, stepFlow, this)

    /** The steps as the sign-up screen follows them. */
    public val states: kotlinx.coroutines.flow.StateFlow<SignUpStep?> get() = stepFlow

    /**
     * Each value is written only when present, so a missing key means no value rather than a
     * stored null.
     */
    public override fun saveState(outState: Bundle) {
        signUpManager.formData?.let { outState.putParcelable("sign_up_data", it) }
        signUpManager.credential?.let { outState.putParcelable("pending_credential", it) }
        stepFlow.value?.let { outState.putParcelable("sign_up_step", it) }
        signUpManager.timestamp?.let {
            // The timestamp is saved as a Long under "last_activation_call".
            outState.putLong("last_activation_call", it.toLong())
        }
    }

    public fun submitSignUp() {
        val manager = signUpManager
        val cred = manager.resolveCredential()
        // A missing credential becomes an errored Completable instead of a throw. It then reaches
        // the same error callback as a failed request.
        val observable = if (cred == null) {
            Completable.error(IllegalArgumentException(manager.resourceManager.getString(R.string.missing_credential_or_password)))
        } else {
            val identifier = cred.identifier()
            val loading = manager.loadingManager.showLoading(R.string.creating_account)
            manager.sdkHelper.resendActivation(identifier, loading)!!.doOnComplete(CallbackAdapter2(1, manager))
        }

        // Adapter 20 handles completion and adapter 26 handles errors. Adding the subscription to
        // disposables lets it be disposed along with the others.
        disposables.add(observable.subscribe(RxCallbackAdapter(20, this), RxCallbackAdapter(26, SignUpAction(this, 3))))
    }

    /** Shows the progress of the sign-up requests, under the name the credential steps use. */
    public val dialogHelper: DialogHelper get() = loadingManager

    /** Handles an added secondary credential: the sign-up moves on (see [SignUpAction] kind 9). */
    public fun getSuccessListener(): io.reactivex.functions.Consumer<Any?> =
        io.reactivex.functions.Consumer { SignUpAction(this, 9).invoke(it) }

    /** Handles a failed secondary credential request (see [SignUpAction] kind 10). */
    public fun getErrorListener(): io.reactivex.functions.Consumer<Throwable> =
        io.reactivex.functions.Consumer { SignUpAction(this, 10).invoke(it) }

    /**
     * Activates the new account with [activationCode], the code sent to the credential the account
     * was made for (the same id the code was requested with, see [submitSignUp]). Success goes on
     * through [SignUpAction] kind 4 and a failure through kind 5; a missing credential fails at
     * once.
     */
    public fun submitActivationCode(activationCode: String) {
        val credential = signUpManager.resolveCredential()
        if (credential == null) {
            SignUpAction(this, 5).invoke(IllegalArgumentException(resourceManager.getString(R.string.missing_credential_or_password)))
            return
        }
        val loading = loadingManager.showLoading(R.string.LOADING_MESSAGE)
        disposables.add(
            sdkHelper.activateUser(credential.identifier(), activationCode)
                .doFinally { loading.dismiss() }
                .subscribe({ SignUpAction(this, 4).invoke(it) }, { SignUpAction(this, 5).invoke(it) })
        )
    }

    /**
     * Restarts from the screen's launch [extras]; once the sign-up has signed the user in (the
     * activation stored the session, see [SignUpAction] kind 4), that is the app's start, from
     * boot, as after any log in.
     */
    public override fun start(extras: Bundle?) {
        if (!storageHelper.isLoggedIn()) return super.start(extras)
        runOnView<SignUpActivity> { it.navigationCallback.openBoot(extras) }
    }

    /**
     * Goes on with the sign-up once the date of birth is given (the [SignUpDateStep]): the form the
     * flow kept is checked again with [date] and the account registered with it; the result is
     * handled as the form's own ([observeResult]).
     */
    public fun submitDateOfBirth(date: java.util.Date) {
        val flow = signUpManager.createSignUpFlow(dob = date).flatMap { signUpManager.register(null) }
        observeResult(flow.doOnError { } as SingleDoOnError<*>)
    }

    /** Sends the activation code to the new account's credential again. */
    public fun resendActivationCode() {
        submitSignUp()
    }

    public fun observeResult(source: SingleDoOnError<*>) {
        disposables.add(source.subscribe(RxCallbackAdapter(21, SignUpAction(this, 11)), RxCallbackAdapter(22, SignUpAction(this, 0))))
    }

    init {
        // This init block sits below stepFlow's initializer. Moving it above would let the
        // collector read stepFlow before it is set.
        scope.launch { SignUpStepCollector(this@SignUpViewModel2).invoke() }
    }

    /** The sign-up flow the form submits through; the same as [signUpManager]. */
    public val signUpFlowManager: SignUpFlowManager get() = signUpManager

    /** Which fields of the form were touched and the step they belong to, for analytics. */
    public val form: SignUpFormState get() = signUpAnalyticsManager

    /** The step shown, under the name back navigation uses. */
    public val currentStep: MutableStateFlow<SignUpStep?> get() = stepFlow

    /** The sign-up flow back navigation reads its pending activation and form data from. */
    public val flowManager: SignUpFlowManager get() = signUpManager

    /** Whether the date-of-birth step is part of this tenant's sign-up. */
    public val signUpSettings: DateOfBirthStepSettings get() = DateOfBirthStepSettings(configDataManager)

    /** Whether the secondary credential step is part of this tenant's sign-up. */
    public val featureSettings: SecondaryCredentialStepSettings get() = SecondaryCredentialStepSettings(configDataManager)
}
