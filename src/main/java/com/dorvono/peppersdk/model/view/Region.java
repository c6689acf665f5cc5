package com.dorvono.peppersdk.model.view;

import S7.b_2;

/**
 * Immutable coordinates plus width. There is no equals or hashCode override, so instances compare
 * by identity.
 */
public class Region {

    //region Variables
    @b_2("latitude")
    private final double latitude;

    @b_2("longitude")
    private final double longitude;

    @b_2("width")
    private final double width;
    //endregion

    public Region(final double latitude, final double longitude, final double width) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.width = width;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }

    public final double getWidth() {
        return width;
    }

    @Override
    public final String toString() {
        return "Region{" +
                "latitude=" + latitude +
                ", longitude=" + longitude +
                ", width=" + width +
                '}';
    }
}
