package app.cards

import checkout2.PaymentFlow
import com.dorvono.peppersdk.model.cards.Card
import io.reactivex.Single

/**
 * Supplies the saved card to pay with: the card with [selectedCardId] among the user's saved
 * cards, or the first card that has not expired when none was picked or the picked one is gone.
 */
class SavedCardProvider(private val paymentFlow: PaymentFlow) {

    /** Id of the card the user picked, or null to use the first usable card. */
    var selectedCardId: String? = null

    /** Fails with NoSuchElementException when the user has no usable saved card. */
    fun getSelectedCard(): Single<Card> = paymentFlow.fetchPaymentMethods().flatMap { cards ->
        val card = cards.firstOrNull { it.id == selectedCardId } ?: cards.firstOrNull { !it.isExpired }
        if (card != null) Single.just(card) else Single.error(NoSuchElementException("No saved card to pay with"))
    }
}
