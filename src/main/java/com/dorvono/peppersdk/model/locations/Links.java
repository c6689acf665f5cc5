/*
 * Holds the per-network external link settings of a location, each a LocationExternalLink
 * deserialized by Gson from its lowercase network key. Callers ask whether a network is usable
 * through the is...Enabled checks, which treat a missing link object the same as a disabled one.
 * Only four networks also expose the link object itself.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Links implements Serializable {

    @SerializedName("citymapper")
    private final LocationExternalLink citymapper;

    @SerializedName("facebook")
    private final LocationExternalLink facebook;

    @SerializedName("foursquare")
    private final LocationExternalLink foursquare;

    @SerializedName("instagram")
    private final LocationExternalLink instagram;

    @SerializedName("twitter")
    private final LocationExternalLink twitter;

    @SerializedName("uber")
    private final LocationExternalLink uber;

    /**
     * Argument order differs from field order (citymapper, uber, twitter, facebook, foursquare,
     * instagram), so positional calls must follow this signature, not the field list.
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

    /**
     * The short-circuit keeps a null link from being dereferenced; for example, JSON with no
     * citymapper key gives false.
     */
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
