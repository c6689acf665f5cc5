/*
 * Models a full order as returned by the backend: identity, location and scenario, users, items,
 * adjustments, payments, totals, split data, time slot and timing. Every field is final and is
 * filled either by the public constructor or by Gson under its serialized key. Nothing is derived,
 * and getters return the stored references as they are. createWithTotals builds a partial order
 * carrying only scenario, location, items, totals and a creation time.
 */
package com.dorvono.peppersdk.model.order;

import types.OrderScenario;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class OrderV4 implements Serializable
{
    /**
     * The order's id, also returned as the tab id by getTabId.
     */
    @SerializedName("id")
    private final String id;

    @SerializedName("primaryUserId")
    private final String primaryUserId;

    @SerializedName("locationId")
    private final String locationId;

    @SerializedName("deliveryLocation")
    private final String deliveryLocation;

    @SerializedName("scenario")
    private final OrderScenario scenario;

    /**
     * Read under isOpen and exposed by both isOpen and getStatus.
     */
    @SerializedName("isOpen")
    private final boolean isOpen;

    @SerializedName("pin")
    private final String pin;

    @SerializedName("passphrase")
    private final String passphrase;

    /**
     * Read under nonce; it has no getter and is only held on the object.
     */
    @SerializedName("nonce")
    private final String nonce;


    @SerializedName("users")
    private final List<OrderUser> users;
    @SerializedName("items")
    private final List<OrderV4Item> orderItems;
    @SerializedName("adjustments")
    private final List<OrderV4Adjustment> adjustments;
    @SerializedName("createdAt")
    private final Date createdAt;
    @SerializedName("payments")
    private final List<OrderV4Payment> payments;
    /**
     * The key total holds a whole OrderTotals object, not a single amount.
     */
    @SerializedName("total")
    private final OrderTotals totals;
    /**
     * Read from availableAdjustments, a list separate from adjustments; both use the
     * OrderV4Adjustment type.
     */
    @SerializedName("availableAdjustments")
    private final List<OrderV4Adjustment> availableOrderAdjustments;
    /**
     * A String here, while the request classes send pendingOrderId as a Long.
     */
    @SerializedName("pendingOrderId")
    private final String pendingOrderId;
    @SerializedName("timeSlot")
    private final OrderTimeSlot orderTimeSlot;
    /**
     * Read from splitNumber and exposed as getSplitCovers.
     */
    @SerializedName("splitNumber")
    private final Integer splitCovers;
    @SerializedName("splitTotal")
    private final SplitTotals splitTotals;
    /**
     * Read from prepTimeMins and exposed as getPrepTimePadding; being an Integer, it may be null.
     */
    @SerializedName("prepTimeMins")
    private final Integer prepTimePadding;
    @SerializedName("checkId")
    private final String checkId;
    /**
     * The currency code string as sent; the amounts in totals are plain doubles with no currency
     * of their own.
     */
    @SerializedName("currencyCode")
    private final String currencyCode;



    //region constructor
    public OrderV4(
            String id,
            String primaryUserId,
            String locationId,
            String deliveryLocation,
            OrderScenario scenario,
            boolean isOpen,
            String pin,
            String passphrase,
            String nonce,
            List<OrderUser> users,
            List<OrderV4Item> orderItems,
            List<OrderV4Adjustment> adjustments,
            Date createdAt,
            List<OrderV4Payment> payments,
            OrderTotals totals,
            List<OrderV4Adjustment> availableOrderAdjustments,
            String pendingOrderId,
            OrderTimeSlot orderTimeSlot,
            Integer splitCovers,
            SplitTotals splitTotals,
            Integer prepTimePadding,
            String checkId,
            String currencyCode) {

        // Stores every argument as given, with no null checks or copies, so lists passed in stay
        // shared with the caller.
        this.id = id;
        this.primaryUserId = primaryUserId;
        this.locationId = locationId;
        this.deliveryLocation = deliveryLocation;
        this.scenario = scenario;
        this.isOpen = isOpen;
        this.pin = pin;
        this.passphrase = passphrase;
        this.nonce = nonce;
        this.users = users;
        this.orderItems = orderItems;
        this.adjustments = adjustments;
        this.createdAt = createdAt;
        this.payments = payments;
        this.totals = totals;
        this.availableOrderAdjustments = availableOrderAdjustments;
        this.pendingOrderId = pendingOrderId;
        this.orderTimeSlot = orderTimeSlot;
        this.splitCovers = splitCovers;
        this.splitTotals = splitTotals;
        this.prepTimePadding = prepTimePadding;
        this.checkId = checkId;
        this.currencyCode = currencyCode;
    }

    /**
     * Fills only scenario, location, items, totals and createdAt, which is set to the current
     * time. Every other field is null and isOpen is false, so getters such as getId, getUsers and
     * getPayments return null on the result.
     */
    public static OrderV4 createWithTotals(OrderScenario scenario, List<OrderV4Item> orderItems, OrderTotals totals, String locationId) {
        return new OrderV4(
                null,
                null,
                locationId,
                null,
                scenario,
                false,
                null,
                null,
                null,
                null,
                orderItems,
                null,
                new Date(),
                null,
                totals,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
    }
    //endregion


    //region getters

    public final List<OrderV4Adjustment> getAdjustments() {
        return adjustments;
    }

    public final List<OrderV4Adjustment> getAvailableOrderAdjustments() {
        return availableOrderAdjustments;
    }

    public final String getCheckId() {
        return checkId;
    }

    public final Date getCreatedAt() {
        return createdAt;
    }

    public final String getCurrencyCode() {
        return currencyCode;
    }

    public final String getDeliveryLocation() {
        return deliveryLocation;
    }

    public final String getId() {
        return id;
    }

    public final String getLocationId() {
        return locationId;
    }

    public final List<OrderV4Item> getOrderItems() {
        // Returns the stored list itself, so changes made through it show in this order.
        return orderItems;
    }

    /** The order's items; the same list as {@link #getOrderItems()}, under the name the bill split uses. */
    public final List<OrderV4Item> getItems() {
        return orderItems;
    }

    /**
     * The slot the order is due in, or null for an order without one.
     */
    public final OrderTimeSlot getTimeSlot() {
        return orderTimeSlot;
    }

    public final OrderTimeSlot getOrderTimeSlot() {
        // Returns the same field as getTimeSlot.
        return orderTimeSlot;
    }

    public final String getPassphrase() {
        return passphrase;
    }

    public final List<OrderV4Payment> getPayments() {
        return payments;
    }

    public final String getPendingOrderId() {
        return pendingOrderId;
    }

    public final String getPin() {
        return pin;
    }

    public final Integer getPrepTimePadding() {
        return prepTimePadding;
    }

    public final String getPrimaryUserId() {
        return primaryUserId;
    }

    public final OrderScenario getScenario() {
        return scenario;
    }

    public final Integer getSplitCovers() {
        return splitCovers;
    }

    public final SplitTotals getSplitTotals() {
        return splitTotals;
    }

    /**
     * Returns the stored totals object, which may be null since the constructor accepts null.
     */
    public final OrderTotals getTotals() {
        return totals;
    }

    /**
     * A tab is an order with the TAB scenario, so its id is the tab's id.
     */
    public final String getTabId() {
        // Returns id as it is, whatever the scenario.
        return id;
    }

    public final List<OrderUser> getUsers() {
        // Returns the stored user list; on an order from createWithTotals it is null.
        return users;
    }
    //endregion

    /** Whether the order is still open, the state the bill screen shows; a paid tab closes. */
    public final boolean getStatus() {
        // Returns isOpen unchanged, the same value as isOpen().
        return isOpen;
    }

    public final boolean isOpen() {
        return isOpen;
    }
}
