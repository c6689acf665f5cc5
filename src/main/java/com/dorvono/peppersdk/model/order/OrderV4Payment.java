package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A payment recorded on an order. type is the backend's payment type string, as sent in
 * OrderPaymentBlock.
 */
public class OrderV4Payment implements Serializable
{
    @SerializedName("id")
    private final String id;
    @SerializedName("type")
    private final String type;
    @SerializedName("amount")
    private final double amount;
    @SerializedName("userId")
    private final String userId;
    /**
     * Ids of the order items this payment covers, one entry per unit paid, so an id can repeat.
     * Null or empty when the payment is not tied to items.
     */
    @SerializedName("itemIds")
    private final List<String> itemIds;
    @SerializedName("isRefunded")
    private final boolean isRefunded;
    @SerializedName("isVoided")
    private final boolean isVoided;
    /** How the payment was authorised, as the backend echoes it; null for most payments. */
    @SerializedName("auth")
    private OrderPaymentBlock.PaymentAuthBlock paymentAuth;



    //region constructor
    public OrderV4Payment(String id,
                          String type,
                          double amount,
                          String userId,
                          List<String> itemIds,
                          boolean isRefunded,
                          boolean isVoided) {
        this.id = id;
        this.type = type;
        this.amount = amount;
        this.userId = userId;
        this.itemIds = itemIds;
        this.isRefunded = isRefunded;
        this.isVoided = isVoided;
    }
    //endregion


    //region getters
    public final OrderPaymentBlock.PaymentAuthBlock getPaymentAuth() {
        return paymentAuth;
    }

    public final double getAmount() {
        return amount;
    }

    public final String getId() {
        return id;
    }

    public final List<String> getItemIds() {
        return itemIds;
    }

    /** {@link #getType()} as a {@link PaymentType}; null for a type this app does not know. */
    public final PaymentType getPaymentType() {
        if (type == null) {
            return null;
        }
        try {
            return PaymentType.valueOf(type);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public final String getType() {
        return type;
    }

    public final String getUserId() {
        return userId;
    }
    //endregion

    public final boolean isRefunded() {
        return isRefunded;
    }

    public final boolean isVoided() {
        return isVoided;
    }
}
