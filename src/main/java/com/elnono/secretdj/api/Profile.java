package com.elnono.secretdj.api;

/** The venue the user is at, as the Secret DJ screens need it to request songs there. */
public final class Profile {
    private final String venueId;
    private final String venueName;
    private final boolean checkedIn;
    private final double latitude;
    private final double longitude;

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
