package tracing

import com.google.firebase.perf.metrics.Trace

/**
 * A sign-up step as it is timed: [name] names the performance trace, and [trace] is the trace
 * running for the step, or null while none is.
 */
class FormStepLabel(val name: String) {
    var trace: Trace? = null

    /** Ends the step's timing: the running trace is reported and let go. */
    fun stop() {
        trace?.stop()
        trace = null
    }

    /**
     * Voids the step's timing: the running trace is flagged invalid before it stops, so an
     * interrupted step is never reported as a real duration.
     */
    fun cancel() {
        trace?.putAttribute("isValidTrace", "false")
        stop()
    }
}
