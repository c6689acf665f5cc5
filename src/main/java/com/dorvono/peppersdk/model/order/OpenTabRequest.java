package com.dorvono.peppersdk.model.order;

import S7.b_2;

public class OpenTabRequest {

    @b_2("scenario")
    private final String scenario;

    @b_2("locationId")
    private final String locationId;

    @b_2("deliveryLocation")
    private final String deliveryLocation;


    //region constructor
    public OpenTabRequest(String locationId) {
        // Leaves deliveryLocation null.
        this(locationId, null);
    }

    public OpenTabRequest(String locationId, String deliveryLocation) {
        // The scenario is fixed to TAB for every instance.
        this.scenario = "TAB";
        this.locationId = locationId;
        this.deliveryLocation = deliveryLocation;
    }
    //endregion

}
