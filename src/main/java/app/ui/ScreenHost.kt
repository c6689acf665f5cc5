package app.ui

/**
 * The view side of a screen, as its presenter and base classes know it. Screens refine it with
 * their own contracts.
 */
interface ScreenHost {
    /** Acts on [event]; hosts that have events to act on override it, the others let it pass. */
    fun onEvent(event: ScreenEvent) {}
}
