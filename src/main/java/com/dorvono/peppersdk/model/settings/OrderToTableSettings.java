/*
 * Holds three primitive JSON flags, multiPartEnabled, nfcEnabled and limitLocationRange, each
 * false when its key is absent.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class OrderToTableSettings {
    @SerializedName("multiPartEnabled")
    private final boolean multiPartEnabled;
    @SerializedName("nfcEnabled")
    private final boolean nfcEnabled;
    @SerializedName("limitLocationRange")
    private final boolean limitLocationRange;

    /**
     * Arguments run nfcEnabled, limitLocationRange, multiPartEnabled, not the field declaration
     * order, so callers must follow this signature.
     */
    public OrderToTableSettings(boolean nfcEnabled, boolean limitLocationRange, boolean multiPartEnabled) {
        this.nfcEnabled = nfcEnabled;
        this.limitLocationRange = limitLocationRange;
        this.multiPartEnabled = multiPartEnabled;
    }

    public final boolean getLimitLocationRange() {
        return this.limitLocationRange;
    }

    public final boolean getMultiPartEnabled() {
        return this.multiPartEnabled;
    }

    public final boolean getNfcEnabled() {
        return this.nfcEnabled;
    }
}
