package com.dorvono.peppersdk.model.locations;

import S7.b_2;

import java.io.Serializable;

public class OrderNoteChannels implements Serializable {
    @b_2("APP")
    private final Boolean enabled;

    public OrderNoteChannels(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * An absent value counts as enabled. Only an explicit false disables notes.
     */
    public final boolean isEnabled() {
        return enabled != null ? enabled.booleanValue() : true;
    }
}
