package lookup

/**
 * Looks a value up from the key a stream delivers (a product, a location…) and returns what was found.
 */
interface LookupFunction : (Any?) -> Any?
