package placeholderinfo

import app.base.BasePresenter

/** Presenter of a placeholder information screen, serving [requestCode]. */
class PlaceholderViewModel(requestCode: Int) : BasePresenter(requestCode)
