/*
 * Drives verified login: it requests a one-time token for the stored credential, then verifies the
 * entered code and user name through the repository. Calls to the screen go through runOnView,
 * which queues actions while no VerifiedLoginFragment is attached and replays them in order on the
 * next attach. Each subscription is added to the inherited disposables.
 */
package app.dispatch3

import app.checkout.bill.ContactValidator.Companion.value
import analytics.LoginAnalytics
import checkin.BanTracker
import checkin.InstanceIdManager
import com.dorvono.peppersdk.model.error.RestError
import app.checkout.bill.ContactValidator
import app.login2.Credential2
import app.login2.EmailCredential
import app.login2.PhoneCredential
import login.state.LoginStateViewModel
import app.analytics.DialogHelper
import app.analytics.ResourceManager
import app.base.BasePresenter
import app.checkout.PepperRepository

import io.reactivex.Completable
import io.reactivex.internal.functions.Functions

class LoginViewModel constructor(
    val sdkHelper: PepperRepository,
    val instanceIdManager: InstanceIdManager,
    val resourceManager: ResourceManager,
    val loadingManager: DialogHelper,
    credentialUtils: ContactValidator,
    val antiFraudManager: BanTracker,
    parentPresenter: LoginStateViewModel) : BasePresenter(1) {

    /**
     * Set by the fragment from its arguments or saved state; verify does nothing while it is null.
     */
    var credential: Credential2? = null

    /** View actions asked for while no fragment was attached; run on the next one attached. */
    private val pendingViewActions = ArrayList<VerifiedLoginFragment.() -> Unit>()

    /** Runs [action] on the attached fragment now, or on the next one attached. */
    @JvmName("runOnLoginView")
    fun runOnView(action: VerifiedLoginFragment.() -> Unit) {
        val fragment = view as? VerifiedLoginFragment
        if (fragment != null) fragment.action() else pendingViewActions.add(action)
    }

    override fun onViewAttached() {
        val fragment = view as? VerifiedLoginFragment ?: return
        // Copying and then clearing before running leaves the queue empty for later attaches and
        // keeps it from changing while it is iterated.
        val actions = pendingViewActions.toList()
        pendingViewActions.clear()
        actions.forEach { fragment.it() }
    }

    fun sendToken(value: String) {
        // Fetches the instance id, then sends the token. Completion is ignored, and failures go to
        // LoginErrorHandler, which may offer a retry.
        val disposable = instanceIdManager.instanceId
            .flatMapCompletable(LoginTokenAction(this, value))
            .subscribe(Functions.EMPTY_ACTION, LoginErrorHandler(this))
        disposables.add(disposable)
    }

    fun verify(code: String, userName: String) {
        val currentCredential = credential ?: return
        val credentialValue = currentCredential.value
        // A blank code or user name shows the generic error without a retry. A credential that is
        // neither phone nor email throws.
        if (!code.isBlank() && !userName.isBlank()) {
            val credentialType = when (currentCredential) {
                is PhoneCredential -> "phone"
                is EmailCredential -> "email"
                else -> throw IllegalStateException("Unknown credential type: $currentCredential")
            }
            // The ban tracker is refreshed before the request and again in doFinally, whether the
            // login succeeds, fails or is disposed.
            val disposable = Completable.fromAction(antiFraudManager::refresh)
                .andThen(instanceIdManager.instanceId)
                .flatMap { instanceId -> sdkHelper.verifiedLogin(instanceId, credentialValue, userName, code) }
                .doOnSubscribe { LoginAnalytics.loginStarted(credentialType) }
                .doOnSuccess { LoginAnalytics.loginSucceeded(credentialType) }
                .doOnError { LoginAnalytics.loginFailed(credentialType) }
                .doFinally(antiFraudManager::refresh)
                .subscribe({
                    runOnView { requireActivity().finish() }
                }, { error ->
                    val message = if (error is RestError) {
                        // A 401 with "Unauthorized" or "InvalidCredentials" gets its own string, a
                        // 429 keeps the server message, and other REST errors get the generic
                        // string. Non-REST errors show their own message. No retry is offered in
                        // any of these cases.
                        if (error.code == 401 && error.errorCode == "Unauthorized") {
                            resourceManager.getString(2131886840)
                        } else if (error.code == 401 && error.errorCode == "InvalidCredentials") {
                            resourceManager.getString(2131886830)
                        } else if (error.code == 429) {
                            error.message
                        } else {
                            resourceManager.getString(2131886800)
                        }
                    } else {
                        error.message
                    }
                    runOnView { showError(message ?: resourceManager.getString(2131886800), false) }
                })
            disposables.add(disposable)
        } else {
            runOnView { showError(resourceManager.getString(2131886800), false) }
        }
    }
}
