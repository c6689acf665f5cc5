package remote

/** Sends a request to a remote service [m], completing the task source [t] with its answer. */
interface RemoteApiCall {
    fun requestPaymentData(m: Any, t: Any)
}
