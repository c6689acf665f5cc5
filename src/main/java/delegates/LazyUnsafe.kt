package delegates

/**
 * A lazy value computed on first use without synchronisation: for values only ever read on one
 * thread, such as a screen's texts on the main thread.
 */
fun <T> lazyUnsafe(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)
