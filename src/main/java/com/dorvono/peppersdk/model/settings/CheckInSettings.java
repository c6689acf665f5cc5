package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

/**
 * Holds three check-in switches as boxed Booleans, so each can be true, false or null when the
 * JSON omits it; the getters return the box unchanged.
 */
public class CheckInSettings {
    @SerializedName("requireProfilePhoto")
    private final Boolean requireProfilePhoto;
    @SerializedName("suggestOnAnchor")
    private final Boolean suggestOnAnchor;
    @SerializedName("limitLocationRange")
    private final Boolean limitLocationRange;

    public CheckInSettings(Boolean requireProfilePhoto, Boolean suggestOnAnchor, Boolean limitLocationRange) {
        this.requireProfilePhoto = requireProfilePhoto;
        this.suggestOnAnchor = suggestOnAnchor;
        this.limitLocationRange = limitLocationRange;
    }

    /**
     * A caller that assigns the result to a plain boolean unboxes it and throws a
     * NullPointerException when the key was absent.
     */
    public final Boolean getLimitLocationRange() {
        return this.limitLocationRange;
    }

    public final Boolean getRequireProfilePhoto() {
        return this.requireProfilePhoto;
    }

    public final Boolean getSuggestOnAnchor() {
        return this.suggestOnAnchor;
    }
}
