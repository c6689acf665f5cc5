package com.dorvono.peppersdk.model.order;

import types.OrderScenario;

import S7.b_2;

import java.util.Date;
import java.util.List;

/**
 * Order creation body. Every field is final and set once in the constructor.
 */
public class CreateOrderOC2Request {

    @b_2("scenario")
    private final String scenario;

    /**
     * Always false. The field is initialized here and the constructor never assigns it.
     */
    @b_2("isOpen")
    private final boolean isOpen = false;

    @b_2("locationId")
    private final String locationId;

    @b_2("items")
    private final List<OrderRequestItem> items;

    @b_2("adjustments")
    private final List<OrderRequestAdjustment> orderLevelAdjustments;

    @b_2("payments")
    private final List<OrderPaymentBlock> payments;

    @b_2("deliveryLocation")
    private final String deliveryLocation;

    @b_2("note")
    private final String notes;

    @b_2("pendingOrderId")
    private final Long pendingOrderId;

    @b_2("timeSlot")
    private final OrderTimeSlot timeSlot;


    //region constructor
    public CreateOrderOC2Request(
            OrderScenario scenario, String locationId,
            List<OrderRequestItem> items, List<OrderRequestAdjustment> orderLevelAdjustments,
            List<OrderPaymentBlock> payments, String deliveryLocation,
            String notes, Long pendingOrderId,
            Date timeSlotStart,
            Date timeSlotEnd) {

        // Only the enum's value string is kept, and a null scenario throws NullPointerException
        // here.
        this.scenario = scenario.value;
        this.locationId = locationId;
        this.items = items;
        this.orderLevelAdjustments = orderLevelAdjustments;
        this.payments = payments;
        this.deliveryLocation = deliveryLocation;
        this.notes = notes;
        this.pendingOrderId = pendingOrderId;
        // A time slot is built only when both bounds are given. A single bound is dropped and the
        // slot stays null.
        if (timeSlotStart != null && timeSlotEnd != null) {
            this.timeSlot = new OrderTimeSlot(timeSlotStart, timeSlotEnd);
        } else {
            this.timeSlot = null;
        }

    }
    //endregion
}
