package actions

/**
 * Maps a list action's value to the result the list stream continues with.
 */
interface ListActionFunction : (Any?) -> Any?
