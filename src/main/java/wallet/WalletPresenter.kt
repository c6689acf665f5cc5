package wallet

import app.analytics.DialogHelper
import app.base.BasePresenter
import app.checkout.PepperRepository
import app.checkout.UserPrefsStore

/**
 * Presenter of the wallet screen, which lists the user's saved cards and removes them through
 * [cardRepository]; [loader] shows progress while a request runs.
 */
class WalletPresenter(
    val cardRepository: PepperRepository,
    val storageHelper: UserPrefsStore,
    val loader: DialogHelper,
) : BasePresenter()
