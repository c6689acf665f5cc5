package app.request

/**
 * Posted on the event bus when a request fails with 401; the session resetter restarts the app,
 * showing [message] when there is one.
 */
data class AuthErrorEvent(val message: String?, val cause: Throwable?)
