package tracing

import com.google.firebase.perf.metrics.Trace

/**
 * A sign-up step as it is timed: [name] names the performance trace, and [trace] is the trace
 * running for the step, or null while none is.
 */
class FormStepLabel(val name: String) {
    var trace: Trace? = null
}
