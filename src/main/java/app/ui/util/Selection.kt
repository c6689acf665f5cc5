package app.ui.util

/** What a screen is showing; a [ScreenState] reloads when it is handed a different instance. */
interface Selection
