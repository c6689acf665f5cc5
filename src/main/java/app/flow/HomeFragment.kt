package app.flow

/**
 * The home screen: the anchor fragment that the main activity starts with and that going home
 * returns to.
 */
typealias HomeFragment = app.anchor.AnchorFragment
