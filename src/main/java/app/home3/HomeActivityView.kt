package app.home3

/** The home activity as the home callbacks see it: the main screen's view. */
typealias HomeActivityView = MainContract.View
