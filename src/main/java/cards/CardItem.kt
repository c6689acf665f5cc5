package cards

import com.dorvono.peppersdk.model.cards.Card

/** A saved card in a list of cards; [selected] marks the one currently chosen for payment. */
data class CardItem(val card: Card, val selected: Boolean)
