package wallet

import helpers.ClassLoaderHelper

/**
 * Reports a failed wallet request, such as removing a saved card, on the wallet screen when it is
 * attached. [kind] names the call site.
 */
class WalletCallback(private val presenter: WalletPresenter, val kind: Int) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        val screen = presenter.view ?: return
        ClassLoaderHelper.showMessage(screen, (error as Throwable).message)
    }
}
