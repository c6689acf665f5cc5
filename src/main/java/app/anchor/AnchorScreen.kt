package app.anchor

import navigation.Screen

/** The anchor (home) screen, the root of the main navigation. */
object AnchorScreen : Screen
