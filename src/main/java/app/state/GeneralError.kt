package app.state

/** A load that failed for any reason other than a missing connection. */
object GeneralError : StateValue
