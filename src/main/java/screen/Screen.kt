package screen

import app.base.BasePresenter

/**
 * Presenter of the debug screen; the screen reads the SDK and the session directly, so it adds
 * nothing to the base.
 */
class Screen(requestCode: Int) : BasePresenter(requestCode)
