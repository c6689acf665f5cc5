package checkin

/** A step of the sign-up flow run from an Rx callback; the sign-up flow function does that job. */
typealias SignUpStepFunction = SignUpFlowFunction
