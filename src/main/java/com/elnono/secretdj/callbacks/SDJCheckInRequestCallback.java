package com.elnono.secretdj.callbacks;

/** Told when the Secret DJ screens need the user checked in at a venue first. */
public interface SDJCheckInRequestCallback {
    void checkIn();
}
