package app.ui

/**
 * The view side of a screen, as its presenter and base classes know it. Screens refine it with
 * their own contracts.
 */
interface ScreenHost
