/*
 * Holds settings read from JSON and turns the retrievalBy text into an OrderIdentifierType
 * constant, defaulting to TABLE, on each call to its getter. The constructor does not set
 * provider, so a directly built instance returns null from getProvider.
 */
package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

import orders.OrderIdentifierType;

public class PayAtTableSettings {
    @SerializedName("nfcEnabled")
    private final boolean nfcEnabled;
    @SerializedName("limitLocationRange")
    private final boolean limitLocationRange;
    @SerializedName("noTableCheckFoundUrl")
    private final String noTableCheckFoundUrl;
    @SerializedName("retrievalBy")
    private final String retrievalBy;
    /** The pay-at-table provider the tenant uses; null or blank when none is set up. */
    @SerializedName("provider")
    private String provider;

    public PayAtTableSettings(boolean nfcEnabled, boolean limitLocationRange, String noTableCheckFoundUrl,
            String retrievalBy) {
        this.nfcEnabled = nfcEnabled;
        this.limitLocationRange = limitLocationRange;
        this.noTableCheckFoundUrl = noTableCheckFoundUrl;
        this.retrievalBy = retrievalBy;
    }

    public final String getNoTableCheckFoundUrl() {
        return this.noTableCheckFoundUrl;
    }

    // Falls back to TABLE when no type matches
    public final OrderIdentifierType getRetrievalBy() {
        String retrievalBy = this.retrievalBy;
        // values() returns a fresh array on each call, and the scan keeps declaration order, so
        // the first constant whose value equals the stored text is returned.
        OrderIdentifierType[] types = OrderIdentifierType.values();
        int length = types.length;
        OrderIdentifierType type;
        for (int i = 0; i < length; i++) {
            type = types[i];
            // Matching is against each constant's value field, not its enum name, so text that
            // names a constant but differs from its value does not match.
            if (type.value.equals(retrievalBy)) {
                return type;
            }
        }
        type = OrderIdentifierType.TABLE;
        return type;
    }

    public final boolean getLimitLocationRange() {
        return this.limitLocationRange;
    }

    public final boolean getNfcEnabled() {
        return this.nfcEnabled;
    }

    public final String getProvider() {
        return this.provider;
    }
}
