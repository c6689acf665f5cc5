/*
 * Per-channel switch for an order note, read from the "APP" key; a missing value counts as
 * enabled, so only an explicit false turns it off.
 */
package com.dorvono.peppersdk.model.locations;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderNoteChannels implements Serializable {
    @SerializedName("APP")
    private final Boolean enabled;

    public OrderNoteChannels(Boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled != null ? enabled.booleanValue() : true;
    }
}
