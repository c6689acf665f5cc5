package paymentsource

import app.analytics.PaymentProviderType
import com.dorvono.peppersdk.model.cards.Card
import com.dorvono.peppersdk.model.cards.CardSetupResponse
import io.reactivex.Maybe
import obtainers.PaymentObtainer

/**
 * The payment obtainer used when the tenant has no card provider set up (provider UNDEFINED): it
 * holds no saved cards and cannot add one.
 */
class PaymentSourceCollector : PaymentObtainer {

    override fun providerType(): PaymentProviderType = PaymentProviderType.UNDEFINED

    /** No provider, so no saved cards: always an empty list. */
    override fun findPaymentMethods(): Maybe<List<Card>> = Maybe.just(emptyList())

    /** Adding a card needs a provider, so this fails at once. */
    override fun createPayment(): Maybe<CardSetupResponse> =
        Maybe.error(IllegalStateException("No payment provider is set up for adding a card"))
}
