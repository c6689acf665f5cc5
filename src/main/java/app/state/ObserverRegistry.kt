package app.state

/**
 * The observers registered app-wide (see [app.dispatch2.ComponentProvider.register]). The set is
 * replaced as a whole under [lock], so readers always see a complete set without locking.
 */
object ObserverRegistry {

    /** Guards each read-and-replace of [observers]. */
    val lock = Any()

    /** The registered observers. */
    @Volatile
    var observers: Set<Any> = emptySet()
}
