/*
 * Builds the JSON body for creating an order from a scenario, location, items, adjustments,
 * payments and an optional time window. Gson writes each final field under its serialized name.
 * The scenario is flattened to its string value, and the two dates are folded into one
 * OrderTimeSlot.
 */
package com.dorvono.peppersdk.model.order;

import types.OrderScenario;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class CreateOrderOC2Request {

    @SerializedName("scenario")
    private final String scenario;

    /**
     * Fixed by its initializer, so every request built here sends isOpen as false; the constructor
     * cannot change it.
     */
    @SerializedName("isOpen")
    private final boolean isOpen = false;

    @SerializedName("locationId")
    private final String locationId;

    @SerializedName("items")
    private final List<OrderRequestItem> items;

    @SerializedName("adjustments")
    private final List<OrderRequestAdjustment> orderLevelAdjustments;

    @SerializedName("payments")
    private final List<OrderPaymentBlock> payments;

    @SerializedName("deliveryLocation")
    private final String deliveryLocation;

    @SerializedName("note")
    private final String notes;

    @SerializedName("pendingOrderId")
    private final Long pendingOrderId;

    @SerializedName("timeSlot")
    private final OrderTimeSlot timeSlot;


    //region constructor
    public CreateOrderOC2Request(
            OrderScenario scenario, String locationId,
            List<OrderRequestItem> items, List<OrderRequestAdjustment> orderLevelAdjustments,
            List<OrderPaymentBlock> payments, String deliveryLocation,
            String notes, Long pendingOrderId,
            Date timeSlotStart,
            Date timeSlotEnd) {

        // Reads the enum's value string, so a null scenario throws a NullPointerException here.
        this.scenario = scenario.value;
        this.locationId = locationId;
        this.items = items;
        this.orderLevelAdjustments = orderLevelAdjustments;
        this.payments = payments;
        this.deliveryLocation = deliveryLocation;
        this.notes = notes;
        this.pendingOrderId = pendingOrderId;
        // A slot is built only when both ends are given. For example, a start with a null end
        // leaves timeSlot null, which drops the whole slot.
        if (timeSlotStart != null && timeSlotEnd != null) {
            this.timeSlot = new OrderTimeSlot(timeSlotStart, timeSlotEnd);
        } else {
            this.timeSlot = null;
        }

    }
    //endregion
}
