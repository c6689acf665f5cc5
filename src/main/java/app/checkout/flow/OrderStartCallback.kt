package app.checkout.flow

import com.dorvono.peppersdk.model.cards.Card

/** Receives the payment methods that the start-order screen loaded. */
fun interface OrderStartCallback {
    fun onPaymentMethodsLoaded(cards: List<Card>)
}
