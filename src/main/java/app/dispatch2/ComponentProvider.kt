package app.dispatch2

import app.state.ObserverRegistry

/** Something that hands observers to the app-wide [ObserverRegistry]. */
interface ComponentProvider {

    /** Adds [observer] to the registry; it stays there until it is unregistered. */
    fun register(observer: Any) {
        synchronized(ObserverRegistry.lock) {
            ObserverRegistry.observers = ObserverRegistry.observers + observer
        }
    }
}
