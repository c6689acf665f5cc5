package obtainers

import app.analytics.PaymentProviderType
import com.dorvono.peppersdk.model.cards.Card
import com.dorvono.peppersdk.model.cards.CardSetupResponse
import io.reactivex.Maybe

/**
 * Adds a payment card with one payment provider; the app uses the obtainer whose provider is the
 * tenant's payment provider.
 */
interface PaymentObtainer {

    fun providerType(): PaymentProviderType

    /** [providerType] under the name the dependency graph uses. */
    fun type(): PaymentProviderType = providerType()

    /** The user's saved payment cards with this provider. */
    fun findPaymentMethods(): Maybe<List<Card>>

    /** Sets up a new card; empty when the user cancels. */
    fun createPayment(): Maybe<CardSetupResponse>
}
