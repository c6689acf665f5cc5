package com.dorvono.peppersdk.model.cards;

import com.google.gson.annotations.SerializedName;

/**
 * Card setup reply. Only the "stripe" block is mapped, so getStripe returns null when that block
 * is absent.
 */
public class CardSetupResponse {

    @SerializedName("stripe")
    private final StripeCardSetupResponse stripe;

    public CardSetupResponse(StripeCardSetupResponse stripe) {
        this.stripe = stripe;
    }

    /**
     * Id of the card that the finished setup saved; set only on the response handed on once the
     * card is on the user (see {@link #ofCard}), null on the server's reply.
     */
    private transient String cardId;

    /** The finished setup: the saved card's {@code cardId}, with no Stripe block left to confirm. */
    public static CardSetupResponse ofCard(String cardId) {
        CardSetupResponse response = new CardSetupResponse(null);
        response.cardId = cardId;
        return response;
    }

    public final String getCardId() {
        return cardId;
    }

    public final StripeCardSetupResponse getStripe() {
        return stripe;
    }

    /**
     * Client secret of the Stripe SetupIntent to confirm; null when the reply has no Stripe block
     * or no secret.
     */
    public final String getClientSecret() {
        return stripe != null ? stripe.getSetupIntentClientSecret() : null;
    }

    public static final class StripeCardSetupResponse {

        @SerializedName("setupIntentClientSecret")
        private final String setupIntentClientSecret;

        @SerializedName("setupIntentId")
        private final String setupIntentId;

        public StripeCardSetupResponse(String setupIntentClientSecret, String setupIntentId) {
            this.setupIntentClientSecret = setupIntentClientSecret;
            this.setupIntentId = setupIntentId;
        }

        /**
         * Secret of the Stripe SetupIntent; null if the server omits it.
         */
        public final String getSetupIntentClientSecret() {
            return setupIntentClientSecret;
        }
    }
}
