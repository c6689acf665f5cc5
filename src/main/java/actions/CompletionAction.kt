package actions

import com.dorvono.peppersdk.model.cards.Card
import io.reactivex.functions.Action
import wallet.WalletPresenter

/**
 * Runs when a wallet request completes. [kind] 28: [value], a saved card, was removed; if it was
 * the stored payment method, that is cleared so checkout no longer offers it.
 */
class CompletionAction(val kind: Int, private val presenter: WalletPresenter, private val value: Any?) : Action {
    override fun run() {
        when (kind) {
            28 -> {
                val removed = value as Card
                val storage = presenter.storageHelper
                if (storage.getCard()?.getId() == removed.getId()) {
                    storage.storeUserValue(null, "pepper_payment_method_object")
                }
            }
            else -> throw IllegalArgumentException("Unknown completion action kind $kind")
        }
    }
}
