package tipedit

import app.analytics.DialogHelper
import app.base.BasePresenter
import app.checkout.PepperRepository
import javax.inject.Inject

/**
 * Presenter of the default tip screen. The chosen tip is saved on the user through [tipRepository]
 * while [loader] shows the progress.
 */
class TipEditPresenter @Inject constructor(
    val tipRepository: PepperRepository,
    val loader: DialogHelper,
) : BasePresenter()
