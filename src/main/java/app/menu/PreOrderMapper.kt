package app.menu

/**
 * Maps a value of the pre-order journey's streams; as a predicate its result is a Boolean.
 */
interface PreOrderMapper : (Any?) -> Any?
