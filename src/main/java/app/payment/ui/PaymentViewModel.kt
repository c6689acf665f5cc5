/*
 * Holds the storage, resource and payment dependencies for the screen, plus a card state seeded
 * from storage that selections overwrite and the screen collects.
 */
package app.payment.ui

import app.analytics.ResourceManager
import app.checkout.UserPrefsStore
import app.base.BasePresenter
import checkout2.PaymentFlow
import com.dorvono.peppersdk.model.cards.Card
import kotlinx.coroutines.flow.MutableStateFlow

class PaymentViewModel(val storageHelper: UserPrefsStore, val resourceManager: ResourceManager, val paymentMethodManager: PaymentFlow) : BasePresenter(1) {
    val state: MutableStateFlow<Card?> = MutableStateFlow(storageHelper.getCard())
}
