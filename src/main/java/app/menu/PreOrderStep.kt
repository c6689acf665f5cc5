package app.menu

/**
 * A step of the pre-order journey that an Rx callback runs: it takes the callback's value and returns what the stream goes on with (a Completable or Maybe source for the mapping kinds, nothing for the consuming ones).
 */
interface PreOrderStep : (Any?) -> Any?
