package app.functions

/** Turns one value into another, for callers that take a plain transform rather than an Rx function. */
interface ValueTransform {
    fun apply(value: Any): Any
}
