package app.checkout3

import com.dorvono.peppersdk.model.cards.Card

/** Paying the bill with a card the user saved earlier; the bill lists it like a new card payment. */
class StoredPayment(val card: Card) : CheckoutPaymentMethod
