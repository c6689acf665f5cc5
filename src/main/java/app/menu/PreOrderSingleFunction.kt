package app.menu

/**
 * Maps a value of the pre-order journey to the Single that continues the stream.
 */
interface PreOrderSingleFunction : (Any?) -> Any?
