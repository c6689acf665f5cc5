package about

import app.base.BasePresenter

/** Presenter of the About screen; the screen only shows texts, so it adds nothing to the base. */
class AboutViewModel : BasePresenter()
