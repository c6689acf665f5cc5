package app.anchor

/** The home (anchor) screen's failure state: [error] is shown to the user, with its cause kept. */
class AnchorError(val error: Throwable)
