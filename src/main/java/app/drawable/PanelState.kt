package app.drawable

/**
 * Whether the soft keyboard is shown over a screen, as its layout changes report it: [OPEN] while
 * it is shown, [CLOSED] otherwise.
 */
enum class PanelState {
    OPEN,
    CLOSED,
}
