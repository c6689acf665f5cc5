/*
 * Describes a request to join an order, either by pin or by check id. Each of its two static
 * factories fills only the fields its case needs and leaves the rest null.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

public class JoinOrderRequest {


    private JoinOrderRequest(String pin, String deliveryLocation, String locationId, Boolean createIfNotFound, String checkId) {
        this.pin = pin;
        this.deliveryLocation = deliveryLocation;
        this.locationId = locationId;
        this.createIfNotFound = createIfNotFound;
        this.checkId = checkId;
    }

    public static JoinOrderRequest createByPin(String pin, String locationId) {
        return new JoinOrderRequest(pin, null, locationId, null, null);
    }

    public static JoinOrderRequest createForCheck(String deliveryLocation, String locationId, String checkId, boolean createOtherwise) {
        // A false createOtherwise becomes null rather than false. So createForCheck("T4", "L1",
        // "C9", false) leaves createIfNotFound unset, and only true is ever stored.
        return new JoinOrderRequest(null, deliveryLocation, locationId, createOtherwise ? true : null, checkId);
    }

    @SerializedName("pin")
    private final String pin;

    @SerializedName("deliveryLocation")
    private final String deliveryLocation;

    @SerializedName("locationId")
    private final String locationId;

    @SerializedName("createIfNotFound")
    private final Boolean createIfNotFound;

    @SerializedName("checkId")
    private final String checkId;

}
