package com.dorvono.peppersdk.model.order;

import types.AdjustmentType;

import S7.b_2;

/**
 * A requested adjustment, identified by awardId.
 */
public class OrderRequestAdjustment
{
    @b_2("awardId")
    private final String awardId;
    @b_2("quantity")
    private final Integer quantity;
    @b_2("type")
    private final AdjustmentType type;
    @b_2("value")
    private final Double value;


    //region constructor
    public OrderRequestAdjustment(String awardId, Integer quantity, AdjustmentType type, Double value) {
        // Every field is a reference type, so any may be null, and no value is checked.
        this.awardId = awardId;
        this.quantity = quantity;
        this.type = type;
        this.value = value;
    }
    //endregion
}
