package app.locations2

/** The locations list's item animator (fades added and removed rows), under the name the screen uses. */
typealias LocationItemAnimator = FadeItemAnimator
