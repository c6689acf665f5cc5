package com.dorvono.peppersdk.model.locations;

import S7.b_2;

import java.io.Serializable;

/**
 * Each isXEnabled returns false when that link is absent, so callers need no null check.
 * Citymapper and uber are reachable only through their flags.
 */
public class Links implements Serializable {

    @b_2("citymapper")
    private final LocationExternalLink citymapper;

    @b_2("facebook")
    private final LocationExternalLink facebook;

    @b_2("foursquare")
    private final LocationExternalLink foursquare;

    @b_2("instagram")
    private final LocationExternalLink instagram;

    @b_2("twitter")
    private final LocationExternalLink twitter;

    @b_2("uber")
    private final LocationExternalLink uber;

    /**
     * Argument order is citymapper, uber, twitter, facebook, foursquare, instagram, not field
     * order. All six share one type, so swapping two still compiles.
     */
    public Links(LocationExternalLink citymapper, LocationExternalLink uber,
                 LocationExternalLink twitter, LocationExternalLink facebook,
                 LocationExternalLink foursquare, LocationExternalLink instagram) {
        this.citymapper = citymapper;
        this.uber = uber;
        this.twitter = twitter;
        this.facebook = facebook;
        this.foursquare = foursquare;
        this.instagram = instagram;
    }

    public final LocationExternalLink getFacebook() {
        return facebook;
    }

    public final LocationExternalLink getFoursquare() {
        return foursquare;
    }

    public final LocationExternalLink getInstagram() {
        return instagram;
    }

    public final LocationExternalLink getTwitter() {
        return twitter;
    }

    public final boolean isCitymapperEnabled() {
        return citymapper != null && citymapper.isEnabled();
    }

    public final boolean isFacebookEnabled() {
        return facebook != null && facebook.isEnabled();
    }

    public final boolean isFoursquareEnabled() {
        return foursquare != null && foursquare.isEnabled();
    }

    public final boolean isInstagramEnabled() {
        return instagram != null && instagram.isEnabled();
    }

    public final boolean isTwitterEnabled() {
        return twitter != null && twitter.isEnabled();
    }

    public final boolean isUberEnabled() {
        return uber != null && uber.isEnabled();
    }
}
