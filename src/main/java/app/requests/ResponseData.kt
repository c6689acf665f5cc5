package app.requests

/** A parsed response: its id, its value, and whether it came from the request's first attempt. */
data class ResponseData(val id: Any?, val value: Any?, val firstAttempt: Boolean)
