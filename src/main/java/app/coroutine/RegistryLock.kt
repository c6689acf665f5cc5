package app.coroutine

/**
 * The monitor that [CloseableRegistry] synchronizes on while it changes its closeables.
 */
class RegistryLock
