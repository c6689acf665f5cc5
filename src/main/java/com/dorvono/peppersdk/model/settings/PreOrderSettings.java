package com.dorvono.peppersdk.model.settings;

import com.google.gson.annotations.SerializedName;

public class PreOrderSettings {
    @SerializedName("readyPeriodStart")
    private final int readyPeriodStart;
    @SerializedName("readyPeriodEnd")
    private final int readyPeriodEnd;
    @SerializedName("readyPeriodPadding")
    private final int readyPeriodPadding;

    /**
     * Stored as given, with no check that start precedes end or that padding is non-negative.
     */
    public PreOrderSettings(int readyPeriodStart, int readyPeriodEnd, int readyPeriodPadding) {
        this.readyPeriodStart = readyPeriodStart;
        this.readyPeriodEnd = readyPeriodEnd;
        this.readyPeriodPadding = readyPeriodPadding;
    }

    public final int getReadyPeriodEnd() {
        return this.readyPeriodEnd;
    }

    public final int getReadyPeriodPadding() {
        return this.readyPeriodPadding;
    }

    public final int getReadyPeriodStart() {
        return this.readyPeriodStart;
    }

    /** The shortest lead time of a pre-order, in minutes: the start of the ready period. */
    public final int getMinLeadTime() {
        return this.readyPeriodStart;
    }

    /** The longest lead time of a pre-order, in minutes: the end of the ready period. */
    public final int getMaxLeadTime() {
        return this.readyPeriodEnd;
    }
}
