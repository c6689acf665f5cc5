package app.ui

/** Something a screen's host is told to act on, such as an error to show or a step to take. */
interface ScreenEvent
