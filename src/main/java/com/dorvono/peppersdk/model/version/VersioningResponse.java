package com.dorvono.peppersdk.model.version;

import S7.b_2;

/**
 * Immutable pair of strings; values are kept exactly as given, null included.
 */
public class VersioningResponse {

    @b_2("must")
    private final String must;

    @b_2("should")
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
