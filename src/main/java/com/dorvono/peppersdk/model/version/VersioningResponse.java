/*
 * Holds two version strings that Gson reads from the JSON keys must and should; both are fixed at
 * construction and returned unchanged by their getters.
 */
package com.dorvono.peppersdk.model.version;

import com.google.gson.annotations.SerializedName;

public class VersioningResponse {

    @SerializedName("must")
    private final String must;

    @SerializedName("should")
    private final String should;

    public VersioningResponse(final String must, final String should) {
        this.must = must;
        this.should = should;
    }

    public final String getMust() {
        return must;
    }

    public final String getShould() {
        return should;
    }

}
