package handlers

/**
 * Turns the error of a failed request into the error the caller reports, for instance the
 * backend's error parsed from the response body.
 */
fun interface ResponseHandler {
    fun handle(error: Throwable): Throwable
}
