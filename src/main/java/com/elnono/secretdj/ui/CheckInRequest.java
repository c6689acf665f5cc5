package com.elnono.secretdj.ui;

/**
 * Implemented by the host activity: asks the host app to check the user in at the venue, which a
 * song request needs.
 */
public interface CheckInRequest {
    void checkIn(String venueName);
}
