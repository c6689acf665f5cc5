/*
 * Builds the body for pricing an order from items, order-level adjustments, a pending order id, a
 * delivery location and an optional time window.
 */
package com.dorvono.peppersdk.model.order;

import types.OrderScenario;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class OrderCalculationRequest
{
    /**
     * Kept as the enum itself, unlike CreateOrderOC2Request, which sends its value string. Gson
     * therefore serializes the enum here, and a null scenario is accepted.
     */
    @SerializedName("scenario")
    private final OrderScenario scenario;
    @SerializedName("items")
    private final List<OrderV4Item> items;
    @SerializedName("adjustments")
    private final List<OrderV4Adjustment> orderLevelAdjustments;
    @SerializedName("pendingOrderId")
    private final Long pendingOrderId;
    @SerializedName("deliveryLocation")
    private final String deliveryLocation;
    @SerializedName("timeSlot")
    private final OrderTimeSlot timeSlot;


    //region constructor
    public OrderCalculationRequest(
            OrderScenario scenario,
            List<OrderV4Item> items,
            List<OrderV4Adjustment> orderLevelAdjustments,
            Long pendingOrderId,
            String deliveryLocation,
            Date timeSlotStart,
            Date timeSlotEnd) {

        this.scenario = scenario;
        this.items = items;
        this.orderLevelAdjustments = orderLevelAdjustments;
        this.pendingOrderId = pendingOrderId;
        this.deliveryLocation = deliveryLocation;
        // Both dates are needed for a slot; if either is null, timeSlot stays null.
        if (timeSlotStart != null && timeSlotEnd != null) {
            this.timeSlot = new OrderTimeSlot(timeSlotStart, timeSlotEnd);
        } else {
            this.timeSlot = null;
        }

    }
    //endregion
}
