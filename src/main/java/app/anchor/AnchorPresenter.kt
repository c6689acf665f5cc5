package app.anchor

/**
 * The anchor screen's presenter is the home presenter: the fragment component provides it as the
 * anchor fragment's presenter, and the fragment casts to this name where it needs the
 * screen-specific calls.
 */
typealias AnchorPresenter = HomePresenter
