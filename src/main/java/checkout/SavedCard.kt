package checkout

import app.checkout3.Payment
import com.dorvono.peppersdk.model.cards.Card

/** Paying a bill with [card], a card saved on the user's account. */
data class SavedCard(val card: Card) : Payment
