/*
 * Holds the sign-up form's state as MutableStateFlows that the fragment writes, and derives
 * validity flows from them with combine. isFormValid reduces the name pair, credential validity,
 * the password pair and the data agreement to one value through ResultsTransform. The init block
 * launches a pipeline on scope that restarts on each password change, records when that change
 * happened and then follows repeatPassword.
 */
package signup

import com.elnono.tenants.tenantname.managers.SignUpValidationManager
import combiners.ResultsTransform
import credentials.CredentialUtils
import flows.DispatchingFlow
import flows.DispatchingFlowCollector
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.login2.Credential2
import operators.FlowOperator
import auth.signup.state.SignUpViewModel2
import transforms.PairCombineTransform
import app.base.BasePresenter

class SignUpViewModel2 @Inject constructor(
    val signUpValidationManager: SignUpValidationManager,
    val parentPresenter: SignUpViewModel2,
    val credentialUtils: CredentialUtils
) : BasePresenter(1) {
    /**
     * Start values describe an empty form, so the derived flows begin from that state until the
     * fragment writes restored or typed values.
     */
    val firstName = MutableStateFlow("")
    val lastName = MutableStateFlow("")
    val credential = MutableStateFlow<Credential2?>(null)
    val password = MutableStateFlow("")
    val repeatPassword = MutableStateFlow("")
    val referralCode = MutableStateFlow("")
    val agreedToData = MutableStateFlow(false)
    val agreedToMarketing = MutableStateFlow(false)

    val isCredentialValid = DispatchingFlow(10, credential, this)

    /**
     * combine emits again whenever either flow changes; both are StateFlows, so a first value is
     * available at once.
     */
    val isPasswordValid = combine(password, repeatPassword, PairCombineTransform(3, null, 1))

    /**
     * agreedToMarketing and referralCode are not inputs here, so they never change form validity.
     */
    val isFormValid = combine(
        combine(firstName, lastName, SignUpFieldsTransform(this, null, 0)),
        isCredentialValid,
        combine(password, repeatPassword, SignUpFieldsTransform(this, null, 1)),
        agreedToData,
        ResultsTransform(5, null, 2),
    )

    init {
        // The LongRef boxes are shared by the transform lambda and the collector, so both read the
        // same timestamps.
        val passwordChangedAt = Ref.LongRef()
        val lastCheckedAt = Ref.LongRef()
        // Restarts watching the repeated password each time the password changes.
        scope.launch {
            // transformLatest cancels the previous inner emitAll whenever the password emits, so
            // only the newest password's repeatPassword stream is collected.
            FlowOperator(password, 7).transformLatest { value ->
                passwordChangedAt.element = System.currentTimeMillis()
                emitAll(DispatchingFlow(15, repeatPassword, value))
            }.collect(DispatchingFlowCollector(14, lastCheckedAt, passwordChangedAt))
        }
    }

    /** The credential rules (format, phone support) the submit checks use. */
    val contactValidator: CredentialUtils get() = credentialUtils

    /** The field checks the submit click runs in form order. */
    val validationManager: SignUpValidationManager get() = signUpValidationManager
}
