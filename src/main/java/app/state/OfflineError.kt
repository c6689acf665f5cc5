package app.state

import com.elnono.base.data.errors.NoInternetException

/** A load that failed for lack of a connection. */
class OfflineError(val cause: NoInternetException) : StateValue
