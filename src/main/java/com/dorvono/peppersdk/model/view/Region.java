/*
 * Holds a map area as a centre latitude and longitude plus a width, is immutable, and derives a
 * radius as half the width; for example, a width of 0.02 gives a radius of 0.01.
 */
package com.dorvono.peppersdk.model.view;

import com.google.gson.annotations.SerializedName;

public class Region {

    //region Variables
    @SerializedName("latitude")
    private final double latitude;

    @SerializedName("longitude")
    private final double longitude;

    /**
     * getRadius returns this value halved, so the radius is always in the same unit as the width.
     */
    @SerializedName("width")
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

    /** Half the region's {@link #getWidth() width}: the distance from its centre to its edge. */
    public final double getRadius() {
        return width / 2;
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
