package placeholder

import app.base.BasePresenter

/** Presenter of a placeholder screen (a module with nothing to show yet), serving [requestCode]. */
class PlaceholderPresenter(requestCode: Int) : BasePresenter(requestCode)
