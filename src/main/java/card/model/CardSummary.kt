/*
 * Holds a saved card's summary, with value equality and hashing over all ten properties. The
 * provider is fixed to STRIPE and the last four properties are always null, so in practice two
 * summaries are equal exactly when their five constructor values match.
 */
package card.model

import app.analytics.PaymentProviderType as PaymentProvider

class CardSummary(
    val last4: String?,
    val type: String?,
    val expires: String?,
    val clientToken: String,
    val cardId: String?
) {
    // Stripe
    val provider: PaymentProvider = PaymentProvider.STRIPE
    val methodType: String? = null
    val consumerId: String? = null
    val consumerReference: String? = null
    val token: String? = null

    /**
     * Identity returns true at once, and any object that is not a CardSummary is unequal.
     * Otherwise each property is compared with ==, which is null-safe in Kotlin.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CardSummary) return false
        if (last4 != other.last4) return false
        if (type != other.type) return false
        if (expires != other.expires) return false
        if (clientToken != other.clientToken) return false
        if (provider != other.provider) return false
        if (methodType != other.methodType) return false
        if (consumerId != other.consumerId) return false
        if (consumerReference != other.consumerReference) return false
        if (cardId != other.cardId) return false
        if (token != other.token) return false
        return true
    }

    /**
     * Folds in the same properties that equals compares, with null counting as 0, multiplying by
     * 31 before each addition, so equal summaries always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = last4?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (expires?.hashCode() ?: 0)
        result = 31 * result + clientToken.hashCode()
        result = 31 * result + provider.hashCode()
        result = 31 * result + (methodType?.hashCode() ?: 0)
        result = 31 * result + (consumerId?.hashCode() ?: 0)
        result = 31 * result + (consumerReference?.hashCode() ?: 0)
        result = 31 * result + (cardId?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "AbstractCard(last4=$last4, type=$type, expires=$expires, clientToken=$clientToken, " +
                "provider=$provider, methodType=$methodType, consumerId=$consumerId, " +
                "consumerReference=$consumerReference, cardId=$cardId, token=$token)"
}
