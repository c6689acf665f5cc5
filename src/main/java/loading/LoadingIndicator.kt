package loading

import app.dialog.StatusDialog

/**
 * The progress dialog a request shows while it runs, as DialogHelper makes it: callers pass the
 * dialog to the repository call, whose dialog pipeline shows and closes it.
 */
typealias LoadingIndicator = StatusDialog
