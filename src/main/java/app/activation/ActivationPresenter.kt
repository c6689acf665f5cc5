/*
 * Backs the activation screen. It polls the sign-up manager's recent SMS into a state flow that
 * the fragment observes, queues screen actions until a fragment is attached, and checks a code
 * before passing it to the sign-up view model.
 */
package app.activation

import app.polling.PollingFlow
import app.base.BasePresenter
import app.util2.PollingConfig
import auth.signup.state.SignUpViewModel2
import com.elnono.tenants.tenantname.managers.SignUpFlowManager
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class ActivationPresenter(val parentPresenter: SignUpViewModel2,
                          val signUpManager: SignUpFlowManager) : BasePresenter(1) {

    /**
     * Holds the latest polled SMS value and is null at first; a state flow skips values equal to
     * its current one, so observers see only changes.
     */
    val activationCodeState: MutableStateFlow<String?> = MutableStateFlow(null)
    private val mPendingRequests: AtomicInteger = AtomicInteger(0)

    fun startValidationPolling() {
        // Polls once a second, starting immediately
        scope.launch {
            PollingFlow(PollingConfig(0L, 1000L, null))
                    .map {
                        signUpManager.recentSMS
                    }
                    .collectLatest {
                        activationCodeState.value = it
                    }
        }
    }

    /** Screen actions asked for while no fragment was attached; run on the next one attached. */
    private val pendingViewActions = ArrayList<(ActivationFragment) -> Unit>()

    /** Runs [action] with the attached fragment now, or with the next one attached. */
    fun post(action: (ActivationFragment) -> Unit) {
        val fragment = view as? ActivationFragment
        if (fragment != null) action(fragment) else pendingViewActions.add(action)
    }

    override fun onViewAttached() {
        // If no activation fragment is attached, queued actions stay in place for a later attach.
        val fragment = view as? ActivationFragment ?: return
        // Copying and then clearing first makes each queued action run once, and the list is not
        // changed while it is iterated.
        val actions = pendingViewActions.toList()
        pendingViewActions.clear()
        actions.forEach { it(fragment) }
    }

    fun submitActivationCode(activationCode: String) {
        // Empty or whitespace-only codes become a screen error and never reach the parent view
        // model.
        if (activationCode.isBlank()) {
            post { it.showError("Activation code cannot be empty.") }
        } else {
            parentPresenter.submitActivationCode(activationCode)
        }
    }

}
