package app.layout

/**
 * A lazy value for views and adapters that are only touched on the main thread, so its
 * initialisation needs no lock.
 */
fun <T> lazyNoSync(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
