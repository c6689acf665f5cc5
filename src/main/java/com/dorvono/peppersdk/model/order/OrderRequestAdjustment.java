/*
 * Describes one order-level adjustment in a request: an award id, a quantity, a type and a value.
 * Quantity and value are boxed, so either may be left null.
 */
package com.dorvono.peppersdk.model.order;

import types.AdjustmentType;

import com.google.gson.annotations.SerializedName;

public class OrderRequestAdjustment
{
    @SerializedName("awardId")
    private final String awardId;
    @SerializedName("quantity")
    private final Integer quantity;
    @SerializedName("type")
    private final AdjustmentType type;
    @SerializedName("value")
    private final Double value;


    //region constructor
    public OrderRequestAdjustment(String awardId, Integer quantity, AdjustmentType type, Double value) {
        this.awardId = awardId;
        this.quantity = quantity;
        this.type = type;
        this.value = value;
    }
    //endregion
}
