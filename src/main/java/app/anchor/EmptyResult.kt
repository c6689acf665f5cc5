package app.anchor

/**
 * The value of a home-screen step that completes without a result (EmptyStringCallable kind 0),
 * for streams that must emit something once the step is done.
 */
object EmptyResult
