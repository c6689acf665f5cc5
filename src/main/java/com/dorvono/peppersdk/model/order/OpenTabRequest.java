/*
 * Asks to open a tab at a location, optionally for a delivery location; scenario is always the
 * string TAB.
 */
package com.dorvono.peppersdk.model.order;

import com.google.gson.annotations.SerializedName;

public class OpenTabRequest {

    @SerializedName("scenario")
    private final String scenario;

    @SerializedName("locationId")
    private final String locationId;

    @SerializedName("deliveryLocation")
    private final String deliveryLocation;


    //region constructor
    public OpenTabRequest(String locationId) {
        // Delegates with a null delivery location, so only scenario and locationId carry values.
        this(locationId, null);
    }

    public OpenTabRequest(String locationId, String deliveryLocation) {
        this.scenario = "TAB";
        this.locationId = locationId;
        this.deliveryLocation = deliveryLocation;
    }
    //endregion

}
