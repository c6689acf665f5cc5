/*
 * Wraps the JSON flag tippingIncluded as a primitive boolean, so an absent key reads as false.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class GiftCardSettings {
    @SerializedName("tippingIncluded")
    private final boolean tippingIncluded;

    public GiftCardSettings(boolean tippingIncluded) {
        this.tippingIncluded = tippingIncluded;
    }

    public final boolean getTippingIncluded() {
        return this.tippingIncluded;
    }
}
