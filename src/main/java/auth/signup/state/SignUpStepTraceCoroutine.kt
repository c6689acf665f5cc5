/*
 * Keeps one Firebase Performance trace running per sign-up step. When the step changes, the trace
 * stored on the analytics state is stopped, and a new trace named after the step's label is
 * started and stored. Steps without a label leave no trace running.
 */
package auth.signup.state

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import tracing.FormStepLabel

public final class SignUpStepTraceCoroutine(
    private val viewModel: SignUpViewModel2
) {

    // Ends the trace of the previous step and starts a performance trace for the new one.
    public operator fun invoke(step: SignUpStep?) {
        val analytics = viewModel.signUpAnalyticsManager
        // A repeated step does nothing, so its trace keeps running.
        if (analytics.currentStep != step) {
            analytics.currentStep = step
            val previousTrace = analytics.stepTrace
            previousTrace?.stop()
            analytics.stepTrace = null
            val stepTrace = when (step) {
                is RegistrationStep -> FormStepLabel("REGISTRATION")
                is DobStep -> FormStepLabel("DOB")
                // ActivationStep and SecondaryCredentialStep are matched by equality and the
                // others by type. Null or any other step gives no label.
                ActivationStep -> FormStepLabel("ACTIVATION")
                SecondaryCredentialStep -> FormStepLabel("SECONDARY_CREDENTIAL")
                else -> null
            }
            if (stepTrace != null) {
                // If the label already carries a trace, that trace is marked isValidTrace false
                // and stopped before the new one replaces it.
                val runningTrace = stepTrace.trace as Trace?
                if (runningTrace != null) {
                    runningTrace.putAttribute("isValidTrace", "false")
                    runningTrace.stop()
                    stepTrace.trace = null
                }
                val name = stepTrace.name as String
                val trace = FirebasePerformance.getInstance().newTrace(name)
                stepTrace.trace = trace
                trace.start()
            }
            analytics.stepTrace = stepTrace
        }
    }
}
