package app.ui.model

/** What a tap on a recorded view hit, as reported by the view mappers of the session recording. */
enum class HitType {
    BUTTON,
    TAP_BAR,
}
