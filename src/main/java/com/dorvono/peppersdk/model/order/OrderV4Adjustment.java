package com.dorvono.peppersdk.model.order;

import types.AdjustmentType;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An adjustment on an order: a discount, tip, charge or award. value and tax are per unit, as are
 * the modifier amounts of an award, so a line total is (value + modifiersPrice) * quantity.
 */
public class OrderV4Adjustment implements Serializable
{
    @SerializedName("id")
    private final String id;
    @SerializedName("type")
    private final AdjustmentType type;
    @SerializedName("awardId")
    private final String awardId;
    @SerializedName("title")
    private final String title;
    @SerializedName("description")
    private final String description;
    @SerializedName("userId")
    private final String userId;
    /**
     * For a tip, the payment it was given with.
     */
    @SerializedName("paymentId")
    private final String paymentId;
    @SerializedName("quantity")
    private final int quantity;
    @SerializedName("value")
    private final double value;
    @SerializedName("tax")
    private final double tax;
    @SerializedName("modifiersPrice")
    private final double modifiersPrice;
    @SerializedName("modifiersTax")
    private final double modifiersTax;
    @SerializedName("isAutomatic")
    private final boolean isAutomatic;
    @SerializedName("isFromCoupon")
    private final boolean isFromCoupon;
    @SerializedName("isVoided")
    private final boolean isVoided;



    //region constructor
    public OrderV4Adjustment(String id,
                             AdjustmentType type,
                             String awardId,
                             String title,
                             String description,
                             String userId,
                             String paymentId,
                             int quantity,
                             double value,
                             double tax,
                             double modifiersPrice,
                             double modifiersTax,
                             boolean isAutomatic,
                             boolean isFromCoupon,
                             boolean isVoided) {
        this.id = id;
        this.type = type;
        this.awardId = awardId;
        this.title = title;
        this.description = description;
        this.userId = userId;
        this.paymentId = paymentId;
        this.quantity = quantity;
        this.value = value;
        this.tax = tax;
        this.modifiersPrice = modifiersPrice;
        this.modifiersTax = modifiersTax;
        this.isAutomatic = isAutomatic;
        this.isFromCoupon = isFromCoupon;
        this.isVoided = isVoided;
    }
    //endregion


    //region getters
    public final String getAwardId() {
        return awardId;
    }

    public final String getDescription() {
        return description;
    }

    public final String getId() {
        return id;
    }

    public final double getModifiersPrice() {
        return modifiersPrice;
    }

    public final double getModifiersTax() {
        return modifiersTax;
    }

    public final String getPaymentId() {
        return paymentId;
    }

    public final int getQuantity() {
        return quantity;
    }

    public final double getTax() {
        return tax;
    }

    /**
     * The award's title; null or blank for adjustments that are not awards.
     */
    public final String getTitle() {
        return title;
    }

    public final AdjustmentType getType() {
        return type;
    }

    public final String getUserId() {
        return userId;
    }

    /** The title of the award that made this adjustment: {@link #getTitle()}. */
    public final String getAwardTitle() {
        return getTitle();
    }

    /** The amount per unit before modifiers: {@link #getValue()}. */
    public final double getAmount() {
        return getValue();
    }

    /** The price per unit before modifiers, as the checkout award lines name it: {@link #getValue()}. */
    public final double getPrice() {
        return getValue();
    }

    /** The amount the modifiers add per unit: {@link #getModifiersPrice()}. */
    public final double getExtraAmount() {
        return getModifiersPrice();
    }

    /** The tax the modifiers add per unit: {@link #getModifiersTax()}. */
    public final double getExtraTax() {
        return getModifiersTax();
    }

    public final double getValue() {
        return value;
    }
    //endregion

    public final boolean isAutomatic() {
        return isAutomatic;
    }

    public final boolean isFromCoupon() {
        return isFromCoupon;
    }

    public final boolean isVoided() {
        return isVoided;
    }
}
