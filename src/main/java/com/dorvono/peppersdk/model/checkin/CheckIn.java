/*
 * A check-in record filled in by Gson: the record's _id plus the location's id and title. It has
 * getters only, with no setters.
 */
package com.dorvono.peppersdk.model.checkin;

import com.google.gson.annotations.SerializedName;

public class CheckIn {

    @SerializedName("_id")
    private String id;

    @SerializedName("locationId")
    private String locationId;

    @SerializedName("locationTitle")
    private String locationTitle;

    public final String getId() {
        return id;
    }

    public final String getLocationId() {
        return locationId;
    }

    public final String getLocationTitle() {
        return this.locationTitle;
    }
}
