package app.ui.mapping

/** Base of the mappers of button subclasses; taps on them hit a button. */
abstract class ButtonBase : ButtonMapper()
