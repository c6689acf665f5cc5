package app.menu

/**
 * A side effect of the pre-order journey run for each value of a stream (tracking, updating the use case).
 */
interface PreOrderSideEffect : (Any?) -> Any?
