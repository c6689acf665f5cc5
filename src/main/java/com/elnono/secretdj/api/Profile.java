package com.elnono.secretdj.api;

/**
 * The venue the user is at, as the Secret DJ screens need it to request songs there. The screens
 * keep the one they are given, so a change (a check-in) is made to it through {@link #update}.
 */
public final class Profile implements java.io.Serializable {
    private String venueId;
    private String venueName;
    private boolean checkedIn;
    private double latitude;
    private double longitude;

    /**
     * @param venueId   the venue's Secret DJ id; null when the location has none.
     * @param checkedIn whether the user is checked in at the venue, which requesting a song needs.
     */
    public Profile(String venueId, String venueName, boolean checkedIn, double latitude, double longitude) {
        this.venueId = venueId;
        this.venueName = venueName;
        this.checkedIn = checkedIn;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /** Takes {@code other}'s venue, check-in and coordinates. */
    public void update(Profile other) {
        venueId = other.venueId;
        venueName = other.venueName;
        checkedIn = other.checkedIn;
        latitude = other.latitude;
        longitude = other.longitude;
    }

    public String getVenueId() {
        return venueId;
    }

    public String getVenueName() {
        return venueName;
    }

    public boolean isCheckedIn() {
        return checkedIn;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
