package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class SquareSettings {
    @SerializedName("isProduction")
    private final boolean isProduction;
    /**
     * The JSON key is "locationId" while the field is squareLocationId.
     */
    @SerializedName("locationId")
    private final String squareLocationId;

    public SquareSettings(boolean isProduction, String squareLocationId) {
        this.isProduction = isProduction;
        this.squareLocationId = squareLocationId;
    }

    public final boolean getIsProduction() {
        return this.isProduction;
    }
}
