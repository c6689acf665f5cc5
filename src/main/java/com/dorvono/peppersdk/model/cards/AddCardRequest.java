/*
 * Request body for adding a card, serialized by Gson under each field's @SerializedName key. The
 * constructor sets every final field once, and it stores the card type as the string held in
 * CardType's value field rather than as the CardType object.
 */
package com.dorvono.peppersdk.model.cards;

import payment.CardType;

import com.google.gson.annotations.SerializedName;

public class AddCardRequest {

    @SerializedName("last4")
    private final String last4;

    @SerializedName("type")
    private final String type;

    @SerializedName("expires")
    private final String expires;

    @SerializedName("gatewayId")
    private final String gatewayId;

    @SerializedName("cardType")
    private final String cardType;

    @SerializedName("methodType")
    private final String methodType;

    @SerializedName("consumerId")
    private final String consumerId;

    @SerializedName("consumerReference")
    private final String consumerReference;

    @SerializedName("cardId")
    private final String cardId;

    @SerializedName("token")
    private final String token;

    public AddCardRequest(String last4, String type, String expires, String gatewayId, CardType cardType, String methodType, String consumerId, String consumerReference, String cardId, String token) {
        this.last4 = last4;
        this.type = type;
        this.expires = expires;
        this.gatewayId = gatewayId;
        // This reads the value field of the argument, so a null cardType throws
        // NullPointerException here. The other arguments are stored as given, nulls included.
        this.cardType = cardType.value;
        this.methodType = methodType;
        this.consumerId = consumerId;
        this.consumerReference = consumerReference;
        this.cardId = cardId;
        this.token = token;
    }
}
